/*
 * Pauses a level while a pair is still being cleared. Tapping zanting first brings a wz05 dialog,
 * which cha closes, and then the tzanting pause panel. While paused the rows stay "00112". After
 * continuing, the pair clears to "112". A second pause, then home, returns to the menu with the
 * score kept.
 */
package org.vallator.ttxxl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.vallator.ttxxl.Board.step;

import com.badlogic.gdx.Gdx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PauseTest {

	@Test
	public void pauseButtonOffersLuckThenPausesTheBoardUntilContinueOrHome() {
		Screen.tapWhenSettled("wz14");
		Screen.tapWhenSettled("a1");
		Board.set("00112");
		Board.tap(0, 0);
		step(() -> { // at once, while the pair is still being cleared
			Screen.tap(Screen.image("zanting"));
			return true;
		});
		step(() -> Screen.settled("wz05") != null);
		Screen.tapWhenSettled("cha");
		step(() -> {
			if (Screen.settled("tzanting") == null)
				return false;
			assertEquals("the board stands still", "00112", Board.rows());
			return true;
		});
		Screen.tapWhenSettled("8"); // continue
		step(() -> Board.idle() != null && "112".equals(Board.rows()));
		Screen.tapWhenSettled("zanting");
		Screen.tapWhenSettled("cha");
		Screen.tapWhenSettled("7"); // back to home
		step(() -> {
			if (Screen.settled("a1") == null || Board.table() != null)
				return false;
			// 20 is what clearing the two-block pair earns (PlayTest shows 2连消20分), and going home
			// keeps it in storage.
			assertEquals(20, Board.stored().score);
			Gdx.app.exit();
			return true;
		});
		Robolectric.buildActivity(PhoneActivity.class).create();

		assertNull(PhoneActivity.failure);
	}
}
