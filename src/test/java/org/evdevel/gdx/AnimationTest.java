/*
 * Drives the running game through two animation checks, then tests one action on a bare actor. The
 * first test swaps the activity's file resolver by reflection so the name anim.mi loads a temp
 * file written here. It then pushes probe scene W and builds an ArcticAction from that file beside
 * a plain two-frame Animation. Each frame it polls until the plain animation has left its parent
 * and the callback has logged, then starts anim 1 and samples screen pixels a frame later. Every
 * observation goes to Run's shared log and is compared as one string at the end.
 */
package org.evdevel.gdx;

import static org.evdevel.gdx.Run.game;
import static org.evdevel.gdx.Run.log;
import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.backends.android.MiFileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.evdevel.gdx.animation.AccelerateAction;
import org.evdevel.gdx.animation.Animation;
import org.evdevel.gdx.animation.ArcticAction;
import org.evdevel.gdx.content.SceneIntent;
import org.evdevel.gdx.files.MiOutputStream;
import org.evdevel.math.Rect;
import org.evdevel.mbxxl.scenes.MenuScene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.vallator.ttxxl.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class AnimationTest {
	/**
	 * An empty probe scene; the Run.when steps below wait on its class.
	 */
	public static class W extends Run.Probe {}

	/**
	 * Static because the lambdas registered below run later from the game's frame loop, not in the
	 * test method's own flow.
	 */
	static ArcticAction arctic;
	static Animation animation;
	/**
	 * Starts empty, so the first frame that draws anything is always appended: an empty string
	 * never ends with a non-empty one.
	 */
	static String shown = "";

	/**
	 * A module-frame file, "mi"-encoded as the game's resolver reads: two modules of the 60x30
	 * texture, frame 1 of module 1, frame 2 of module 1 and of module 2 shifted, anim 0 playing
	 * frames 1 and 2, anim 1 frame 2.
	 */
	static File animationFile() throws Exception {
		// The temp file's own name does not matter; the resolver below maps the key anim.mi to
		// whatever path this returns.
		File file = File.createTempFile("anim", ".mi");
		// Shorts pass through MiOutputStream so the bytes on disk carry the encoding that
		// MiFileHandle reads back.
		DataOutputStream out = new DataOutputStream(new MiOutputStream(new FileOutputStream(file)));
		short[] data = { 1, 0, 0, 0, 0, // header: one pair of ints
				2, 1, 0, 0, 0, 40, 20, 2, 0, 40, 0, 20, 30, // modules: id, texture, u, v, w, h
				2, 1, 1, 1, 0, 0, 2, 2, 1, 0, 0, 2, 40, -10, // frames: id, count, (module, x, y)...
				2, 2, 1, 0, 0, 0, 2, 0, 0, 0, 1, 2, 0, 0, 0 }; // anims: count, (frame, 3 values)...
		// writeShort emits each value as two big-endian bytes.
		for (short s : data)
			out.writeShort(s);
		// Closing flushes the wrapped streams, so the file is complete before the game loads it.
		out.close();
		return file;
	}

	/**
	 * Formats the ArcticAction's rectangle as left top right bottom, for comparison inside the log
	 * string.
	 */
	static String rect() {
		Rect r = arctic.getRect();
		return r.left + " " + r.top + " " + r.right + " " + r.bottom;
	}

	@Test
	public void animationsPlayTheirFramesAndCallBack() {
		// Runs while the menu is current, so the resolver is patched before W exists and creates
		// the ArcticAction.
		Run.when(MenuScene.class, () -> {
			try {
				final File file = animationFile();
				// The field is private to MainActivity, hence reflection; the old resolver is kept
				// so every other asset name still resolves through it.
				Field field = MainActivity.class.getDeclaredField("fileHandleResolver");
				field.setAccessible(true);
				final FileHandleResolver app = (FileHandleResolver) field.get(game().getContext());
				field.set(game().getContext(), (FileHandleResolver) name -> name.equals("anim.mi")
						? new MiFileHandle(Gdx.files.absolute(file.getPath())) : app.resolve(name));
			} catch (Exception e) {
				// Rethrown unchecked because a Runnable cannot throw checked exceptions.
				throw new AssertionError(e);
			}
			game().pushScene(new SceneIntent(W.class));
		});
		Run.when(W.class, () -> {
			Stage stage = ((Run.Probe) Run.current()).stage;
			// Removes the background image Probe added in onCreate, so pixel samples see only the
			// actors added here.
			stage.getRoot().clearChildren();
			arctic = new ArcticAction("anim.mi", Run.solid(Color.RED, 60, 30));
			arctic.setPosition(100, 400);
			arctic.setDuration(0.1f);
			arctic.setLoopCount(2);
			arctic.setDebug(true);
			arctic.setCallback((action, index) -> {
				log.add("anim " + index + " ended, rect " + rect());
				return false;
			});
			stage.addActor(arctic);
			// Logged before any frame runs, so the count and the 40x20 size come from loading the
			// file alone.
			log.add(arctic.getActionCount() + " anims, " + arctic.getWidth() + "x" + arctic.getHeight());
			animation = new Animation();
			animation.addFrame(new Run.Seen("a1"));
			animation.addFrame(new Run.Seen("a2"));
			animation.setDuration(0.1f);
			stage.addActor(animation);
		});
		Run.step(() -> {
			// Seen.shown() also clears its list, so each call returns only what was drawn since
			// the previous frame.
			String now = Run.Seen.shown();
			// Skips frames that drew nothing and repeats of the last entry, so shown grows to
			// [a1][a2] rather than one entry per frame.
			if (!now.equals("[]") && !shown.endsWith(now))
				shown += now;
			// Keeps polling until the Animation has removed itself and the log holds four lines:
			// create, resume, the size line and the end of anim 0.
			if (animation.hasParent() || log.size() < 4)
				return false;
			log.add("animation " + shown + " then gone; stopped at rect " + rect());
			// Starts anim 1; its effect is read on the next frame, after a render.
			arctic.playAction(1);
			return true;
		});
		Run.frames(() -> {
			// Pixels are RGBA8888, so >>> 8 drops the alpha byte: opaque red reads ff0000 and
			// opaque blue reads ff.
			log.add("anim 1 rect " + rect() + " module 2 " + Integer.toHexString(Run.pixel(150, 405) >>> 8)
					+ " origin " + Integer.toHexString(Run.pixel(101, 401) >>> 8));
			Gdx.app.exit();
		});
		Run.start();

		assertEquals("[W create, W resume, 2 anims, 40.0x20.0, anim 0 ended, rect 100.0 380.0 160.0 410.0,"
				+ " animation [a1][a2] then gone; stopped at rect 100.0 380.0 140.0 400.0,"
				+ " anim 1 rect 100.0 380.0 160.0 410.0 module 2 ff0000 origin ff, W pause, W destroy]", log.toString());
	}

	@Test
	public void accelerateMovesByItsSpeedAndAcceleration() {
		Actor actor = new Actor();
		actor.setPosition(10, 20);
		actor.addAction(AccelerateAction.accelerate(3, -1, 2, 4, 2));
		actor.act(1);
		assertEquals("140.0,210.0", actor.getX() + "," + actor.getY()); // t = 10: 10 + 30 + 100, 20 - 10 + 200
		actor.act(1);
		// Traced per axis as start + speed·t + accel·t²/2: x = 10 + 3·20 + 2·400/2 = 470, y = 20 −
		// 20 + 4·400/2 = 800.
		assertEquals("470.0,800.0", actor.getX() + "," + actor.getY()); // t = 20
	}
}
