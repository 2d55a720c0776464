/*
 * Pushes and pops scenes through four transitions. For each one it checks that the menu's root
 * group moves or fades part way before the next scene's lifecycle entries, and where that group
 * stands afterwards. watch adds a step for each leg that polls the menu until the target scene is
 * current. A and B log the menu's position when created, so the order of the when and watch calls
 * sets the legs.
 */
package org.evdevel.gdx;

import static org.evdevel.gdx.Run.game;
import static org.evdevel.gdx.Run.log;
import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;

import org.evdevel.gdx.content.DataIntent;
import org.evdevel.gdx.content.SceneIntent;
import org.evdevel.gdx.transition.FadeTransition;
import org.evdevel.gdx.transition.MoveInTransition;
import org.evdevel.gdx.transition.MoveOutTransition;
import org.evdevel.gdx.transition.PushTransition;
import org.evdevel.mbxxl.scenes.MenuScene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TransitionTest {
	static Group menu;

	/** Logs where the menu stood when this scene was launched. */
	public static class A extends Run.Probe {
		protected void onCreate(DataIntent intent) {
			super.onCreate(intent);
			log.add("menu x " + menu.getX() + " alpha " + menu.getColor().a);
		}
	}

	public static class B extends A {}

	/** Until the scene of that class is up, logs once if the menu is seen part way. */
	static void watch(final Class<?> scene) {
		// A one-element array lets the lambda keep state across frames, so the part-way entry is
		// logged once per leg.
		final boolean[] between = { false };
		Run.step(() -> {
			float x = menu.getX(), a = menu.getColor().a;
			// Part way means x strictly between -480 and 0, or alpha strictly between 0 and 1; the
			// end values do not count.
			if (!between[0] && (x > -480 && x < 0 || a > 0 && a < 1))
				log.add("part way x " + (x > -480 && x < 0) + " alpha " + (a > 0 && a < 1));
			between[0] |= x > -480 && x < 0 || a > 0 && a < 1;
			return Run.at(scene);
		});
	}

	@Test
	public void transitionsPlayThenLaunchTheNewScene() {
		Run.when(MenuScene.class, () -> {
			menu = Run.current().getStage(0).getRoot();
			// The fade is expected to leave alpha at 0.0 with x unchanged by the time A is
			// created.
			game().pushScene(0, new SceneIntent(A.class), new FadeTransition(0.3f));
		});
		watch(A.class);
		// Popping slides the menu's x part way and leaves it at 0.0 with alpha 1.0.
		Run.when(A.class, () -> game().popScene(new PushTransition(0.3f)));
		watch(MenuScene.class);
		Run.when(MenuScene.class, () -> {
			log.add("menu x " + menu.getX() + " alpha " + menu.getColor().a);
			// Moving out leaves the menu at x -480.0 when B is created; the move-in pop brings it
			// back to 0.0.
			game().pushScene(0, new SceneIntent(B.class), new MoveOutTransition(0.3f));
		});
		watch(B.class);
		Run.when(B.class, () -> game().popScene(new MoveInTransition(0.3f)));
		watch(MenuScene.class);
		Run.when(MenuScene.class, () -> {
			log.add("menu x " + menu.getX() + " alpha " + menu.getColor().a);
			Gdx.app.exit();
		});
		Run.start();

		assertEquals("[part way x false alpha true, A create, menu x 0.0 alpha 0.0, A resume, A pause,"
				+ " part way x true alpha false, A destroy, menu x 0.0 alpha 1.0,"
				+ " part way x true alpha false, B create, menu x -480.0 alpha 1.0, B resume, B pause,"
				+ " part way x true alpha false, B destroy, menu x 0.0 alpha 1.0]", log.toString());
	}
}
