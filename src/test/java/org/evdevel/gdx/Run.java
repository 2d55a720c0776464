package org.evdevel.gdx;

import static org.junit.Assert.assertNull;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.evdevel.gdx.content.DataIntent;
import org.evdevel.gdx.scene.Scene;
import org.evdevel.mbxxl.scenes.MenuScene;
import org.robolectric.Robolectric;
import org.vallator.ttxxl.PhoneActivity;

/**
 * The real app on the phone stand-in, with the test acting as a caller of the engine between
 * frames: steps run in turn once the menu is up.
 */
class Run {
	/** What the probe scenes saw, in order. */
	static final List<String> log = new ArrayList<String>();

	/** A caller's scene: one stage with one image, and its life written to the log. */
	public static class Probe extends Scene {
		Stage stage;

		String name() {
			return getClass().getSimpleName();
		}

		protected void onCreate(DataIntent intent) {
			log.add(name() + " create");
			stage = new Stage(getContext().getBaseViewport());
			stage.addActor(new Image(mResource.getDrawable("homebeijing")));
			addStage(stage);
		}

		protected void onPause() {
			log.add(name() + " pause");
		}

		protected void onResume() {
			log.add(name() + " resume");
		}

		protected void onDestroyed() {
			log.add(name() + " destroy");
		}

		public void onSceneResult(int requestCode, int resultCode, DataIntent data) {
			log.add(name() + " result " + requestCode + " " + resultCode + " " + data.getExtra("k"));
		}

		public boolean onKeyBack() {
			log.add(name() + " back");
			return true;
		}
	}

	/** A drawable of the game's atlas that writes its region's name to shown when drawn. */
	static class Seen extends TextureRegionDrawable {
		static final List<String> shown = new ArrayList<String>();
		final String name;

		Seen(String region) {
			super(game().getResource().getRegion(region));
			name = region;
		}

		public void draw(Batch batch, float x, float y, float width, float height) {
			shown.add(name);
			super.draw(batch, x, y, width, height);
		}

		/** What was drawn since the last call. */
		static String shown() {
			String s = shown.toString();
			shown.clear();
			return s;
		}
	}

	static Game game() {
		return Game.getGame();
	}

	private static Object field(String name) {
		try {
			Field f = Game.class.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(game());
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	static Scene current() {
		return (Scene) field("current");
	}

	/** The scene of that class is current, launched, and no transition runs. */
	static boolean at(Class<?> scene) {
		return scene.isInstance(current()) && field("currentTransition") == null && !current().getStages().isEmpty();
	}

	/** Once the scene of that class is current and still, does the action. */
	static void when(final Class<?> scene, final Runnable action) {
		PhoneActivity.steps.add(new Callable<Boolean>() {
			public Boolean call() {
				if (!at(scene))
					return false;
				action.run();
				return true;
			}

			public String toString() {
				return "at " + scene.getSimpleName();
			}
		});
	}

	static void step(Callable<Boolean> step) {
		PhoneActivity.steps.add(step);
	}

	/** Each action on a frame of its own, in turn. */
	static void frames(Runnable... actions) {
		for (final Runnable action : actions)
			step(() -> {
				action.run();
				return true;
			});
	}

	/** A finger on the actor's middle, through the game's input, going down or up. */
	static void touch(Actor actor, boolean down) {
		touch(actor.getStage(), actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)), down);
	}

	static void touch(Stage stage, Vector2 point, boolean down) {
		stage.stageToScreenCoordinates(point);
		if (down)
			Gdx.input.getInputProcessor().touchDown((int) point.x, (int) point.y, 0, 0);
		else
			Gdx.input.getInputProcessor().touchUp((int) point.x, (int) point.y, 0, 0);
	}

	/** The colour on screen at a point of the 480x800 stage, as RGBA8888. */
	static int pixel(int x, int y) {
		Pixmap pixmap = Pixmap.createFromFrameBuffer(x, y, 1, 1);
		int pixel = pixmap.getPixel(0, 0);
		pixmap.dispose();
		return pixel;
	}

	/** A texture of one colour. */
	static TextureRegion solid(Color color, int width, int height) {
		Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
		pixmap.setColor(color);
		pixmap.fill();
		return new TextureRegion(new Texture(pixmap));
	}

	static void tap(Actor actor) {
		touch(actor, true);
		touch(actor, false);
	}

	/** Starts the app and runs the steps once the menu is up; the last step ends the game. */
	static void start() {
		PhoneActivity.steps.add(0, new Callable<Boolean>() {
			public Boolean call() {
				return at(MenuScene.class);
			}
		});
		Robolectric.buildActivity(PhoneActivity.class).create();
		assertNull(PhoneActivity.failure);
	}
}
