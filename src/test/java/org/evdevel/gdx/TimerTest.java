/*
 * Posts a delayed runnable, an immediate one and a repeating timer task from the menu scene's
 * first frame. It checks that each one ran on that frame's thread and no earlier than its delay.
 * render and start are captured in that frame and read by note in every callback.
 */
package org.evdevel.gdx;

import static org.evdevel.gdx.Run.game;
import static org.evdevel.gdx.Run.log;
import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Timer.Task;

import org.evdevel.mbxxl.scenes.MenuScene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimerTest {
	static Thread render;
	static long start;

	/** Logs what ran, whether on the render thread, and whether not before its time. */
	static void note(String what, long notBefore) {
		log.add(what + " " + (Thread.currentThread() == render) + " " + (System.currentTimeMillis() - start >= notBefore));
	}

	@Test
	public void postedRunnablesAndTasksRunOnTheRenderThreadInTime() {
		Run.when(MenuScene.class, () -> {
			render = Thread.currentThread();
			start = System.currentTimeMillis();
			game().postRunnable(() -> note("delayed", 500), 0.5f);
			game().postRunnable(() -> note("now", 0));
			// First run after 0.2 s, then every 0.2 s, repeated once, so two task entries are
			// expected, both before the 0.5 s runnable.
			game().scheduleTask(new Task() {
				public void run() {
					note("task", 200);
				}
			}, 0.2f, 0.2f, 1);
			log.add("posted");
		});
		// Waits until posted, now, both tasks and delayed are logged; "posted" coming first shows
		// that posted runnables run after the code that posts them.
		Run.step(() -> log.size() == 5);
		Run.step(() -> {
			Gdx.app.exit();
			return true;
		});
		Run.start();

		assertEquals("[posted, now true true, task true true, task true true, delayed true true]", log.toString());
	}
}
