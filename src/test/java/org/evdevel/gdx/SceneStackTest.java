/*
 * Walks the game's scene stack through push, push for result, pop, multi-pop, replace and a
 * combined pop-and-replace, logging each probe scene's lifecycle. Each step waits through Run.when
 * until its scene is current with no transition running, so every action starts from a settled
 * stack. The expected log also covers a scene class with no no-argument constructor, the back key
 * reaching the current scene, and a loadable scene.
 */
package org.evdevel.gdx;

import static org.evdevel.gdx.Run.game;
import static org.evdevel.gdx.Run.log;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.KeyEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.scenes.scene2d.Stage;

import org.evdevel.gdx.content.DataIntent;
import org.evdevel.gdx.content.SceneIntent;
import org.evdevel.gdx.scene.LoadableScene;
import org.evdevel.mbxxl.scenes.MenuScene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SceneStackTest {
	public static class A extends Run.Probe {}
	public static class B extends Run.Probe {}
	public static class C extends Run.Probe {}
	public static class D extends Run.Probe {}
	/**
	 * Only an int constructor; pushing it is expected to leave A current, with just a pause and a
	 * resume logged.
	 */
	public static class Bad extends Run.Probe {
		public Bad(int x) {}
	}

	/** Loads first, with no loading stage. */
	public static class L extends LoadableScene {
		/**
		 * Returns true at once; L is not a Probe, so only its create line reaches the log.
		 */
		protected boolean onLoadResource(DataIntent intent, AssetManager manager) {
			return true;
		}

		protected void onCreate(DataIntent intent) {
			log.add("L create");
			addStage(new Stage(getContext().getBaseViewport()));
		}
	}

	@Test
	public void scenesPushPopReplaceAndHandBackResults() {
		Run.when(MenuScene.class, () -> game().pushScene(new SceneIntent(A.class)));
		Run.when(A.class, () -> game().pushScene(new SceneIntent(Bad.class)));
		Run.when(A.class, () -> {
			log.add("input " + (Gdx.input.getInputProcessor() != null));
			game().pushSceneForResult(7, new SceneIntent(B.class));
		});
		Run.when(B.class, () -> {
			DataIntent data = new DataIntent();
			data.putExtra("k", "v");
			// Reaches A as request 7, result 3 and extra v, after B is destroyed and A resumed.
			Run.current().setResult(3, data);
			game().popScene();
		});
		Run.when(A.class, () -> game().pushScene(new SceneIntent(B.class)));
		Run.when(B.class, () -> game().pushScene(new SceneIntent(C.class)));
		Run.when(C.class, () -> game().popScene(2));
		Run.when(A.class, () -> game().replaceScene(new SceneIntent(B.class)));
		Run.when(B.class, () -> game().pushScene(new SceneIntent(C.class)));
		// The stack is menu, B, C here; popping two and adding D leaves menu, D, so popping D
		// returns to the menu.
		Run.when(C.class, () -> game().popAndReplaceScene(2, new SceneIntent(D.class)));
		Run.when(D.class, () -> {
			// The back key through the activity is expected to reach D's onKeyBack, which returns
			// true.
			log.add("handled " + ((Activity) game().getContext()).onKeyDown(KeyEvent.KEYCODE_BACK,
					new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
			game().popScene();
		});
		Run.when(MenuScene.class, () -> game().pushScene(new SceneIntent(L.class)));
		Run.when(L.class, () -> game().popScene());
		Run.when(MenuScene.class, () -> game().popScene()); // the last one: the game exits
		// Returns false on every frame, so the run ends only through the menu's pop above.
		Run.step(() -> false);
		Run.start();

		assertEquals("[A create, A resume, A pause, A resume, input true, A pause, B create, B resume, B pause, B destroy, A resume,"
				+ " A result 7 3 v, A pause, B create, B resume, B pause, C create, C resume, B destroy,"
				+ " C pause, C destroy, A resume, A pause, A destroy, B create, B resume, B pause,"
				+ " C create, C resume, B destroy, C pause, C destroy, D create, D resume, D back,"
				+ " handled true, D pause, D destroy, L create]", log.toString());
	}
}
