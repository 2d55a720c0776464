/*
 * Checks LevManager.getMubiaoScore against the game's own asset files, read through a libGDX file
 * layer built over the Robolectric application.
 */
package org.evdevel.mbxxl.logic;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.DefaultAndroidFiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LevManagerTest {

	@Test
	public void targetsComeFromLevOneTxtOneALineThenGrowBy4000() {
		Application app = RuntimeEnvironment.getApplication();
		// getMubiaoScore reads its data through Gdx.files, so Gdx.files is pointed at this
		// application's assets before the first lookup.
		Gdx.files = new DefaultAndroidFiles(app.getAssets(), app, false); // the app's assets, as on the phone
		assertEquals(1000, LevManager.getMubiaoScore(0));
		assertEquals(1000, LevManager.getMubiaoScore(1));
		assertEquals(3000, LevManager.getMubiaoScore(2));
		assertEquals(159000, LevManager.getMubiaoScore(50)); // the last line
		// Past level 50 the expected targets grow by 4000 per level: 159000 + 4000 = 163000, and
		// two more steps give 171000.
		assertEquals(163000, LevManager.getMubiaoScore(51));
		assertEquals(171000, LevManager.getMubiaoScore(53));
	}
}
