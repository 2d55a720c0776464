/*
 * Gives scene2d actors a visual response to touch through three callbacks, one each for press,
 * release and click. The static factories build one of two nested effects. ColorEffect tints the
 * actor to a press color on down and back to white on up. ScaleEffect scales the actor about its
 * center on down, scales it back on up, and plays a short squash sequence on click. The effects
 * act only by queuing scene2d actions on the actor they are handed and keep no per-actor state, so
 * one instance can serve several actors.
 */
package org.evdevel.gdx.effects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

/**
 * 
 * 控件点击效果，在点击控件时会有不同效果出现。<br>
 * 如：Button控件常用的按下时颜色变化，按下后松开时回复状态，或是按下时放大、按下后松开时还原
 * 
 * 
 */
public abstract class ActorClickEffect {
	/**
	 * 点击效果出现时会调用该方法
	 * 
	 * @param actor
	 */
	public abstract void onTouchDown(Actor actor);

	/**
	 * 当处于点击效果状态且鼠标抬起时会调用该方法
	 */
	public abstract void onTouchUp(Actor actor);

	/**
	 * 当控件处于激活（Enable，默认情况下都会处于激活状态）<br>
	 * 且控件被触发了点击事件（即记录了catchInput），在鼠标抬起时会调用该方法
	 */
	public abstract void onClicked(Actor actor);

	/**
	 * The one duration is used both for the press tint and for the return to white.
	 */
	public static ColorEffect colorEffect(Color pressColor, float duration) {
		return new ColorEffect(pressColor, duration);
	}

	/**
	 * 缩放效果
	 * 
	 * @param pressScaleX
	 *            按下后缩放到的x比例
	 * @param pressScaleY
	 *            按下后缩放到的y比例
	 * @param durationDown
	 *            按下后到看见改变的时间
	 * @param durationUp
	 *            松手后恢复的时间
	 * @return 缩放点击效果
	 */
	public static ScaleEffect scaleEffect(float pressScaleX, float pressScaleY,
			float durationDown, float durationUp) {
		return new ScaleEffect(pressScaleX, pressScaleY, durationDown,
				durationUp);
	}

	/**
	 * Shrinks to 90% on both axes over 0.12s and restores over 0.12s.
	 */
	public static ScaleEffect defaultScaleEffect() {
		return new ScaleEffect(0.9f, 0.9f, 0.12f, 0.12f);
	}

	/**
	 * The X and Y scales alternate between 0.9 and 1.2 in three 0.12s steps, then settle to 1 in
	 * 0.1s, for 0.46s in all.
	 */
	public static Action defaultScaleAction() {
		return Actions.sequence(Actions.scaleTo(0.9f, 1.2f, .12f),
				Actions.scaleTo(1.2f, 0.9f, .12f),
				Actions.scaleTo(0.9f, 1.2f, .12f),
				Actions.scaleTo(1f, 1f, .1f));
	}

	/**
	 * 
	 * @param pressScale
	 *            按下时时按下后缩放到的比例
	 * @param durationDown
	 *            按下后到看见改变的时间
	 * @param durationUp
	 *            松手后恢复的时间
	 * @return
	 */
	public static ScaleEffect scaleEffect(float pressScale, float durationDown,
			float durationUp) {
		return new ScaleEffect(pressScale, pressScale, durationDown,
				durationUp);
	}

	/**
	 * 
	 * @param pressScale
	 *            按下时时按下后缩放到的比例
	 * @param duration
	 *            按下后到看见改变的时间，也是松手后恢复的时间
	 * @return
	 */
	public static ScaleEffect scaleEffect(float pressScale, float duration) {
		// The one duration serves both the press and the release.
		return new ScaleEffect(pressScale, pressScale, duration, duration);
	}

	/**
	 * 
	 * 颜色点击效果
	 * 
	 */
	public static class ColorEffect extends ActorClickEffect {
		private Color pressColor;
		/**
		 * Zero makes Actions.color finish on its first act, so the tint changes at once.
		 */
		private float duration = 0f;

		public ColorEffect(Color color, float duration) {
			super();
			pressColor = color;
			this.duration = duration;
		}

		/**
		 * With no duration, both tint changes are immediate.
		 */
		public ColorEffect(Color color) {
			this(color, 0f);
		}

		@Override
		public void onTouchDown(Actor actor) {
			actor.addAction(Actions.color(pressColor, duration));
		}

		@Override
		public void onTouchUp(Actor actor) {
			// Restores plain white, not whatever color the actor had before the press.
			actor.addAction(Actions.color(Color.WHITE, duration));
		}

		@Override
		public void onClicked(Actor actor) {
		}
	}

	/**
	 * 
	 * 缩放点击效果
	 * 
	 */
	public static class ScaleEffect extends ActorClickEffect {
		private float pressScaleX;
		private float pressScaleY;

		private float durationDown;
		private float durationUp;

		/**
		 * Zero durations make both the press and the release scale change immediate.
		 */
		public ScaleEffect(float pressScaleX, float pressScaleY) {
			this(pressScaleX, pressScaleY, 0f, 0f);
		}

		public ScaleEffect(float pressScaleX, float pressScaleY,
				float durationDown, float durationUp) {
			super();
			this.pressScaleX = pressScaleX;
			this.pressScaleY = pressScaleY;
			this.durationDown = durationDown;
			this.durationUp = durationUp;
		}

		@Override
		public void onTouchDown(Actor actor) {
			// The first action has no duration, so it sets the scale to 1 on its first act, and
			// the timed scale that follows starts from 1.
			actor.addAction(Actions.scaleTo(1f, 1f));
			// Scaling about the center keeps the actor visually in place instead of growing from
			// its bottom-left corner.
			actor.setOrigin(Align.center);
			actor.addAction(Actions.scaleTo(pressScaleX, pressScaleY,
					durationDown));
		}

		@Override
		public void onTouchUp(Actor actor) {
			actor.setOrigin(Align.center);
			// Returns to scale 1 from wherever the press left it, over durationUp.
			actor.addAction(Actions.scaleTo(1f, 1f, durationUp));
		}

		@Override
		public void onClicked(Actor actor) {
			// The squash sequence ends at scale 1, so the actor is left at its normal size.
			actor.addAction(ActorClickEffect.defaultScaleAction());
		}
	}
}
