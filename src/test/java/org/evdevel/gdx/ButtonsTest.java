/*
 * Checks that image and text buttons, check boxes and click effects show the right state and
 * report their clicks. Probe scene W lays out the actors through put. Frames then press and
 * release them with Run.touch, which feeds the game's input processor, and read which Seen
 * drawables were drawn via shown(). The colour and scale effects run as actions, so two polling
 * steps wait until still finds none left before reading them. Every observation is appended to
 * Run's log and compared as one string.
 */
package org.evdevel.gdx;

import static org.evdevel.gdx.Run.Seen.shown;
import static org.evdevel.gdx.Run.game;
import static org.evdevel.gdx.Run.log;
import static org.evdevel.gdx.Run.touch;
import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import org.evdevel.gdx.Run.Seen;
import org.evdevel.gdx.content.SceneIntent;
import org.evdevel.gdx.effects.ActorClickEffect;
import org.evdevel.gdx.event.SingleClickListener;
import org.evdevel.gdx.res.SystemSkin;
import org.evdevel.gdx.ui.CheckBox;
import org.evdevel.gdx.ui.ImageButton;
import org.evdevel.gdx.ui.TextButton;
import org.evdevel.mbxxl.scenes.MenuScene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ButtonsTest {
	public static class W extends Run.Probe {}

	static ImageButton image;
	static TextButton text;
	static CheckBox box, radio;
	static Image grow, tint, colour, scale;

	/**
	 * Positions the actor and adds it to the current probe's stage, returning it typed so fields
	 * can be assigned inline.
	 */
	static <T extends Actor> T put(T actor, float x, float y) {
		actor.setPosition(x, y);
		((Run.Probe) Run.current()).stage.addActor(actor);
		return actor;
	}

	/** A caller's listener: logs the click, and plays the effect if there is one. */
	static ClickListener clicks(final String name, final ActorClickEffect effect) {
		return new SingleClickListener() {
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (effect != null)
					effect.onTouchDown(event.getListenerActor());
				return super.touchDown(event, x, y, pointer, button);
			}

			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// Read before super.touchUp, because a click resets the event and the listener
				// actor would no longer be available to the effect.
				Actor actor = event.getListenerActor();
				super.touchUp(event, x, y, pointer, button); // a click resets the event
				if (effect != null)
					effect.onTouchUp(actor);
			}

			public void onClick(InputEvent event, float x, float y) {
				log.add(name + " clicked");
			}
		};
	}

	/**
	 * True only when none of the actors has a running action; with no actors it is true.
	 */
	static boolean still(Actor... actors) {
		for (Actor a : actors)
			if (a.hasActions())
				return false;
		return true;
	}

	@Test
	public void buttonsShowTheirStatesAndClicksReachTheirListeners() {
		Run.when(MenuScene.class, () -> game().pushScene(new SceneIntent(W.class)));
		Run.when(W.class, () -> {
			Stage stage = ((Run.Probe) Run.current()).stage;
			stage.getRoot().clearChildren();
			// Seen drawables log their region name when drawn, so frames can tell states apart: a1
			// up, a2 pressed, z3 disabled, with the image button's 7 drawn in every state.
			image = put(new ImageButton(new Seen("a1"), new Seen("a2"), new Seen("z3"), new Seen("7")), 0, 600);
			image.addListener(clicks("image", null));
			text = put(new TextButton(new Seen("a1"), new Seen("a2"), new Seen("z3"), SystemSkin.getFont("default-font"), "OK"), 240, 600);
			text.addListener(clicks("text", null));
			box = put(new CheckBox(SystemSkin.getSkin()), 0, 500);
			radio = put(new CheckBox(SystemSkin.getSkin(), true), 100, 500);
			// One listener for both boxes, telling them apart by identity.
			CheckBox.CheckBoxListener checks = (cb, check) -> log.add((cb == box ? "box " : "radio ") + check);
			box.setListener(checks);
			radio.setListener(checks);
			grow = put(new Image(game().getResource().getDrawable("a1")), 0, 300);
			// Built with true; the log expects scale 1.1 while pressed and 1.0 after release, then
			// logs this click.
			grow.addListener(new SingleClickListener(true) {
				public void onClick(InputEvent event, float x, float y) {
					log.add("grow clicked");
				}
			});
			tint = put(new Image(game().getResource().getDrawable("a1")), 240, 300);
			// The log expects a ff0000ff tint while pressed and white after; onClick is empty, so
			// no click line is logged for it.
			tint.addListener(new SingleClickListener(Color.RED) {
				public void onClick(InputEvent event, float x, float y) {
				}
			});
			colour = put(new Image(game().getResource().getDrawable("a1")), 0, 100);
			colour.addListener(clicks("colour", ActorClickEffect.colorEffect(Color.RED, 0.1f)));
			scale = put(new Image(game().getResource().getDrawable("a1")), 240, 100);
			scale.addListener(clicks("scale", ActorClickEffect.scaleEffect(0.8f, 0.1f)));
			// Clears the drawn list so the first frame's reading holds only that frame's draws.
			shown();
		});
		Run.frames(() -> {
			log.add("normal " + shown());
			// Each press is read on the next frame, after a render has drawn the pressed state.
			touch(image, true);
		}, () -> {
			log.add("image pressed " + shown());
			touch(image, false);
			touch(text, true);
		}, () -> {
			log.add("text pressed " + shown());
			touch(text, false);
		}, () -> {
			log.add("released " + shown());
			image.setDisabled(true);
			text.setDisabled(true);
		}, () -> {
			log.add("disabled " + shown());
			// Two taps on box check then uncheck it; the radio's second tap leaves it checked, so
			// only one radio line is logged.
			Run.tap(box);
			Run.tap(box);
			Run.tap(radio);
			Run.tap(radio);
			log.add("radio stays " + radio.isCheck());
			// Pressed while enabled and released while disabled, and later tapped while disabled:
			// the expected log has no box line for either.
			touch(box, true);
			box.setEnable(false);
			touch(box, false);
			box.setEnable(true);
			Run.tap(box);
			box.setEnable(false);
			Run.tap(box);
			touch(grow, true);
			touch(tint, true);
			// Read straight after the touches, with no frame in between; the expected values show
			// grow and tint change at once.
			log.add("down: grow " + grow.getScaleX() + " tint " + tint.getColor());
			touch(grow, false);
			touch(tint, false);
			log.add("up: grow " + grow.getScaleX() + " tint " + tint.getColor());
			touch(colour, true);
			touch(scale, true);
		});
		// Polls frames until both effect actions finish; the expected scale origin while pressed
		// is 85.
		Run.step(() -> {
			if (!still(colour, scale))
				return false;
			log.add("effects down: " + colour.getColor() + " " + scale.getScaleX() + " at " + scale.getOriginX());
			// Released only once the down effects settled, so the up values read next are final;
			// colour's click is logged during this release.
			touch(colour, false);
			touch(scale, false);
			return true;
		});
		Run.step(() -> {
			if (!still(colour, scale))
				return false;
			log.add("effects up: " + colour.getColor() + " " + scale.getScaleX());
			Gdx.app.exit();
			return true;
		});
		Run.start();

		assertEquals("[W create, W resume, normal [a1, 7, a1], image pressed [a2, 7, a1], image clicked,"
				+ " text pressed [a1, 7, a2], text clicked, released [a1, 7, a1], disabled [z3, 7, z3],"
				+ " box true, box false, radio true, radio stays true, box true, down: grow 1.1 tint ff0000ff, grow clicked,"
				+ " up: grow 1.0 tint ffffffff, effects down: ff0000ff 0.8 at 85.0, colour clicked,"
				+ " effects up: ffffffff 1.0, W pause, W destroy]", log.toString());
	}
}
