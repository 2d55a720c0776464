/*
 * Stores a user in the shared-preferences session before the game starts. It then checks that the
 * menu offers the continue button with the saved-game text. Tapping that button must open the
 * continue offer over the saved level, with its target, the score and the best score.
 */
package org.vallator.ttxxl;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.vallator.ttxxl.Board.step;
import static org.vallator.ttxxl.Board.texts;

import com.badlogic.gdx.Gdx;

import java.util.Arrays;

import org.evdevel.data.Session;
import org.evdevel.data.android.SharedPreferencesSession;
import org.evdevel.mbxxl.data.User;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContinueTest {

	@Test
	public void continueOpensTheSavedLevelAndScoreUnderTheContinueOffer() {
		// what an earlier run stored: level 3 reached with 3400 points
		User user = new User();
		// currentlev 2 shows as 第3关 in the texts checked below.
		user.currentlev = 2;
		user.score = 3400;
		user.maxscore = 3600;
		Session session = SharedPreferencesSession.getInstance(RuntimeEnvironment.getApplication(), "session");
		session.set("user", user);
		// Saved before the activity is built, so the game finds this user when it starts.
		session.save();

		Screen.tapWhenSettled("wz14");
		step(() -> {
			assertNotNull("continue button", Screen.image("a2"));
			assertTrue(texts().toString(), texts().contains("有存档"));
			assertNotNull(Screen.image("a1"));
			return true;
		});
		Screen.tapWhenSettled("a2");
		step(() -> {
			// a saved game resumes through the paid continue offer
			if (Screen.settled("ttzctz") == null)
				return false;
			// 5000 is not set above; it comes from the game for the saved level and is shown
			// beside the stored score 3400 and best 3600.
			assertTrue(texts().toString(), texts().containsAll(Arrays.asList("第3关", "5000", "3400", "3600")));
			// Exiting from inside the step ends the run, so the failure check after the activity
			// can be made.
			Gdx.app.exit();
			return true;
		});
		Robolectric.buildActivity(PhoneActivity.class).create();

		assertNull(PhoneActivity.failure);
	}
}
