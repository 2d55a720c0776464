package org.vallator.ttxxl;

import static org.junit.Assert.assertNull;

import com.badlogic.gdx.Gdx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

	@Test
	public void theAboutDialogOpensFromTheMenuAndCloses() {
		Screen.tapWhenSettled("wz14");
		Board.step(() -> {
			if (Screen.settled("a1") == null || Screen.image("wz11") != null)
				return false;
			Screen.tap(Player.label("著作权人")); // the publisher's lines on the menu
			return true;
		});
		Board.step(() -> Screen.settled("guanyu") != null && Player.label("水果连连消") != null);
		Screen.tapWhenSettled("cha");
		Board.step(() -> Screen.image("guanyu") == null && Screen.settled("a1") != null);
		Player.run(() -> Gdx.app.exit());
		Robolectric.buildActivity(PhoneActivity.class).create();

		assertNull(PhoneActivity.failure);
	}
}
