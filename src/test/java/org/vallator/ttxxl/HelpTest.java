package org.vallator.ttxxl;

import static org.junit.Assert.assertNull;

import com.badlogic.gdx.Gdx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

	@Test
	public void helpOpensOverTheMenuAndItsBackReturnsToIt() {
		Screen.tapWhenSettled("wz14");
		Screen.tapWhenSettled("shezhi");
		Screen.tapWhenSettled("bangzhu");
		// the help screen, with the menu's buttons out of reach
		Board.step(() -> Screen.settled("wanfa1") != null && Screen.image("a1") == null
				&& Player.label("导弹：炸掉指定单位") != null);
		Screen.tapWhenSettled("closebig");
		// the same menu again, its settings buttons still fanned out
		Board.step(() -> Screen.settled("a1") != null && Screen.image("wanfa1") == null
				&& Screen.image("bangzhu") != null);
		Player.run(() -> Gdx.app.exit());
		Robolectric.buildActivity(PhoneActivity.class).create();

		assertNull(PhoneActivity.failure);
	}
}
