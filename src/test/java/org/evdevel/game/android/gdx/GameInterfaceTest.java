/*
 * Checks that GameInterface.init, with no packed data present, returns an instance of the named
 * class from the app's class loader, and null when that class does not exist.
 */
package org.evdevel.game.android.gdx;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameInterfaceTest {
	@Test
	public void withoutPackedDataTheGameComesFromTheAppsOwnClassLoader() {
		assertTrue(GameInterface.init(RuntimeEnvironment.getApplication(), "org.evdevel.mbxxl.GameManager",
				"key") instanceof org.evdevel.mbxxl.GameManager);
		assertNull(GameInterface.init(RuntimeEnvironment.getApplication(), "org.evdevel.mbxxl.NoGame", "key"));
	}
}
