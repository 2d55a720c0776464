package org.vallator.ttxxl;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * What the player sees and touches: the stages that take input now, read from inside the game's
 * loop.
 */
class Screen {
	static List<Stage> stages() {
		List<Stage> stages = new ArrayList<Stage>();
		collect(Gdx.input.getInputProcessor(), stages);
		return stages;
	}

	private static void collect(InputProcessor processor, List<Stage> stages) {
		if (processor instanceof Stage)
			stages.add((Stage) processor);
		else if (processor instanceof InputMultiplexer)
			for (InputProcessor p : ((InputMultiplexer) processor).getProcessors())
				collect(p, stages);
	}

	/** Every visible actor on those stages, parents before children. */
	static List<Actor> actors() {
		List<Actor> actors = new ArrayList<Actor>();
		for (Stage stage : stages())
			collect(stage.getRoot(), actors);
		return actors;
	}

	private static void collect(Actor actor, List<Actor> actors) {
		if (!actor.isVisible())
			return;
		actors.add(actor);
		if (actor instanceof Group)
			for (Actor child : ((Group) actor).getChildren())
				collect(child, actors);
	}

	/** The atlas region an image shows, or null. */
	static String region(Actor actor) {
		if (actor instanceof Image && ((Image) actor).getDrawable() instanceof TextureRegionDrawable) {
			Object region = ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion();
			return region instanceof AtlasRegion ? ((AtlasRegion) region).name : null;
		}
		return null;
	}

	static Actor image(String region) {
		for (Actor actor : actors())
			if (region.equals(region(actor)))
				return actor;
		return null;
	}

	/** The image showing the region once it and every dialog have stopped moving, else null. */
	static Actor settled(String region) {
		Actor image = image(region);
		for (Actor actor : actors())
			if ((actor == image || actor instanceof Window) && actor.hasActions())
				return null;
		return image;
	}

	/** Hands the phone a step that taps the region's image once it has settled. */
	static void tapWhenSettled(final String region) {
		PhoneActivity.steps.add(new Callable<Boolean>() {
			public Boolean call() {
				Actor actor = settled(region);
				if (actor != null)
					tap(actor);
				return actor != null;
			}

			public String toString() {
				return "tap " + region;
			}
		});
	}

	/** Taps the middle of the actor as a finger would, through the game's input. */
	static void tap(Actor actor) {
		Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		actor.getStage().stageToScreenCoordinates(point);
		InputProcessor input = Gdx.input.getInputProcessor();
		input.touchDown((int) point.x, (int) point.y, 0, 0);
		input.touchUp((int) point.x, (int) point.y, 0, 0);
	}
}
