package org.vallator.ttxxl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game on the phone stand-in for a person to play, until the window is closed:
 * mvn test -Dtest=PlayGame (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class PlayGame {
	@Test
	public void play() {
		Robolectric.buildActivity(PhoneActivity.class).create();
	}
}
