package org.vallator.ttxxl;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.DefaultAndroidFiles;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Stand-in for the phone (test scope). Robolectric has no EGL for libGDX's Android graphics, so
 * this subclass of the start Activity, run under Robolectric, opens the game's
 * ApplicationListener in a 480x800 window of libGDX's LWJGL3 backend instead, with Gdx.files
 * reading the Activity's assets through libGDX's Android files. The window's loop holds the
 * thread until the game exits or the window is closed. Tests act from inside the loop: after each
 * frame the first of the steps runs, and is dropped once it answers true.
 */
public class PhoneActivity extends MainActivity {
	/** Frames one step may take before the run gives up. */
	private static final int STEP_FRAMES = 1800;

	public static final List<Callable<Boolean>> steps = new ArrayList<Callable<Boolean>>();
	/** What made the last run give up, or null. */
	public static Throwable failure;

	@Override
	public void initialize(final ApplicationListener game, AndroidApplicationConfiguration config) {
		Lwjgl3ApplicationConfiguration window = new Lwjgl3ApplicationConfiguration();
		window.setWindowedMode(480, 800);
		window.setResizable(false);
		window.setForegroundFPS(60);
		window.setTitle(getApplicationInfo().loadLabel(getPackageManager()).toString());
		new Lwjgl3Application(new ApplicationListener() {
			private int frames;

			public void create() {
				game.create();
			}

			public void resize(int width, int height) {
				game.resize(width, height);
			}

			public void render() {
				game.render();
				if (steps.isEmpty())
					return;
				try {
					if (steps.get(0).call()) {
						steps.remove(0);
						frames = 0;
					} else if (++frames > STEP_FRAMES) {
						throw new AssertionError("step timed out: " + steps.get(0));
					}
				} catch (Throwable e) {
					failure = e;
					steps.clear();
					Gdx.app.exit();
				}
			}

			public void pause() {
				game.pause();
			}

			public void resume() {
				game.resume();
			}

			public void dispose() {
				game.dispose();
			}
		}, window) {
			@Override
			protected Files createFiles() {
				return new DefaultAndroidFiles(getAssets(), PhoneActivity.this, false);
			}
		};
	}
}
