package org.vallator.ttxxl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.concurrent.Callable;

import org.evdevel.mbxxl.data.UserData;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameListenerTest {

	@Test
	public void exitButtonOffersTheLuckyPackUnpaidThenLeavesTheGame() {
		Screen.tapWhenSettled("wz14"); // the first run's daily sign-in, out of the way
		Screen.tapWhenSettled("shezhi");
		Screen.tapWhenSettled("tuichu");
		PhoneActivity.steps.add(new Callable<Boolean>() {
			public Boolean call() {
				if (Screen.settled("wz05") == null)
					return false;
				for (Actor actor : Screen.actors())
					if (actor instanceof Label && "10元".contentEquals(((Label) actor).getText())) {
						Screen.tap(actor); // buy
						return true;
					}
				return false;
			}
		});
		final int[] frames = { 0 };
		PhoneActivity.steps.add(new Callable<Boolean>() {
			public Boolean call() {
				if (++frames[0] < 30)
					return false;
				// the SDK stand-in answers unpaid: nothing credited, the offer stays open
				assertEquals(3, UserData.getGoodCount("G001")); // from the sign-in
				assertNotNull(Screen.image("wz05"));
				return true;
			}
		});
		Screen.tapWhenSettled("cha");
		Screen.tapWhenSettled("z3"); // the exit dialog's back closes it, back on the menu
		PhoneActivity.steps.add(() -> Screen.image("z4") == null && Screen.settled("a1") != null);
		Screen.tapWhenSettled("tuichu"); // again: the lucky offer, then the exit dialog
		Screen.tapWhenSettled("cha");
		Screen.tapWhenSettled("z15");
		PhoneActivity.steps.add(new Callable<Boolean>() {
			public Boolean call() {
				return false; // the game exits before this times out
			}
		});
		Robolectric.buildActivity(PhoneActivity.class).create();

		assertNull(PhoneActivity.failure);
	}
}
