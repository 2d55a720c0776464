/*
 * Checks that tapping the menu's moregame image sends message 4 with null data to the billing SDK.
 * Player.sdk(false) installs a proxy that records each call before the tap, and the run exits five
 * frames later.
 */
package org.vallator.ttxxl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.badlogic.gdx.Gdx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreGamesTest {

	@Test
	public void theMoreGamesButtonHandsMessage4ToThePlatformSdk() {
		Screen.tapWhenSettled("wz14");
		Player.run(() -> Player.sdk(false));
		Screen.tapWhenSettled("moregame");
		Player.after(5, () -> Gdx.app.exit());
		Robolectric.buildActivity(PhoneActivity.class).create();

		assertNull(PhoneActivity.failure);
		assertEquals("[sendSDKMessage[4, null]]", Player.sdkCalls.toString());
	}
}
