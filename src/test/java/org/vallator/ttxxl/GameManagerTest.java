/*
 * Starts a level from the menu, then pauses the game once the level's pause button has settled. It
 * taps image 7 in the dialog that appears and checks that the menu is back and tzanting is gone.
 */
package org.vallator.ttxxl;

import static org.junit.Assert.assertNull;

import com.badlogic.gdx.Gdx;

import java.util.concurrent.Callable;

import org.evdevel.gdx.Game;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameManagerTest {

	@Test
	public void pausingDuringPlayShowsThePauseDialogWhichLeadsHome() {
		Screen.tapWhenSettled("wz14");
		Screen.tapWhenSettled("a1");
		PhoneActivity.steps.add(new Callable<Boolean>() {
			public Boolean call() {
				if (Screen.settled("zanting") == null)
					return false;
				Game.getGame().pause(); // as the phone does when the player leaves the app
				return true;
			}
		});
		Screen.tapWhenSettled("7"); // back to the menu
		PhoneActivity.steps.add(new Callable<Boolean>() {
			public Boolean call() {
				// The step waits for both the settled start button and the absence of tzanting
				// before it exits.
				if (Screen.settled("a1") == null || Screen.image("tzanting") != null)
					return false;
				Gdx.app.exit();
				return true;
			}
		});
		// The steps only run once the activity is created, so every step must be queued before
		// this line.
		Robolectric.buildActivity(PhoneActivity.class).create();

		assertNull(PhoneActivity.failure);
	}
}
