/*
 * Starts the game activity and waits until the menu background and the sign-in button word are on
 * screen. It then checks the menu's start, settings and sign-in images and records any Image actor
 * that has no drawable.
 */
package org.vallator.ttxxl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startsThroughTheLoadingScreenToTheMenuWithTheDailySignIn() {
		final List<String> blank = new ArrayList<String>();
		PhoneActivity.steps.add(new Callable<Boolean>() {
			public Boolean call() {
				// the sign-in dialog's button word; it slides in over the menu
				if (Screen.image("homebeijing") == null || Screen.image("wz14") == null)
					return false;
				for (Actor actor : Screen.actors())
					if (actor instanceof Image && ((Image) actor).getDrawable() == null)
						blank.add(actor.toString());
				assertNotNull("start button", Screen.image("a1"));
				assertNotNull("settings button", Screen.image("shezhi"));
				assertNotNull("sign-in icon", Screen.image("q3"));
				// Exits inside the step, so the run ends after this single check.
				Gdx.app.exit();
				return true;
			}
		});
		Robolectric.buildActivity(PhoneActivity.class).create();

		assertNull(PhoneActivity.failure);
		// The list is compared as a string so a failure shows exactly which actors had no
		// drawable.
		assertEquals("images without a region", "[]", blank.toString());
	}
}
