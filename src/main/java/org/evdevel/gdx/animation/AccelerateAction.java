/*
 * Moves the target actor along a constant-acceleration path. begin records the start position, and
 * update turns the completion fraction into a time value and sets position = start + v0·t +
 * ½·a·t². The static accelerate factories take a pooled instance from Actions.action and set its
 * velocity, acceleration, duration and optional interpolation.
 */
package org.evdevel.gdx.animation;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

/**
 * 加速度运动
 *
 */
public class AccelerateAction extends TemporalAction {
	private float startx, starty;
	private float vx0, vy0;//初始速度
	private float acx, acy;//加速度

	AccelerateAction() {
	}

	AccelerateAction(float vx, float vy, float acx, float acy, float duration) {
		this.vx0 = vx;
		this.vy0 = vy;
		this.acx = acx;
		this.acy = acy;
		setDuration(duration);
	}

	@Override
	protected void begin() {
		// begin runs once when the action starts, so every later position is measured from where
		// the actor stood at that moment, not added to its current position.
		startx = target.getX();
		starty = target.getY();
	}

	@Override
	protected void update(float percent) {
		// Time is scaled by 10, so velocity and acceleration are per unit of this scaled time; for
		// example, duration 2 at percent 0.5 gives t = 10.
		float t = getDuration() * percent * 10;
		System.out.println("tt" + t);
		float tpow = t * t;
		// Example: startx 0, vx0 1, acx 2, t 10 gives x = 0 + 10 + 0.5·2·100 = 110.
		float x = startx + vx0 * t + 0.5f * acx * tpow;
		float y = starty + vy0 * t + 0.5f * acy * tpow;
		System.out.println(x + "," + y);
		target.setPosition(x, y);
	}

	public void setVx0(float vx0) {
		this.vx0 = vx0;
	}

	public void setVy0(float vy0) {
		this.vy0 = vy0;
	}

	public void setAcx(float acx) {
		this.acx = acx;
	}

	public void setAcy(float acy) {
		this.acy = acy;
	}

	/**
	 * 加速度运动 
	 * @param vx   初速度 x
	 * @param vy   初速度 y
	 * @param acx  加速度
	 * @param acy  加速度
	 * @param duration 持续时间 
	 */
	public static AccelerateAction accelerate(float vx, float vy, float acx,
			float acy, float duration) {
		// A null interpolation leaves TemporalAction's percent linear.
		return accelerate(vx, vy, acx, acy, duration, null);
	}

	public static AccelerateAction accelerate(float vx, float vy, float acx,
			float acy, float duration, Interpolation interpolation) {
		AccelerateAction action = Actions.action(AccelerateAction.class);
		action.setAcx(acx);
		action.setAcy(acy);
		action.setVx0(vx);
		action.setVy0(vy);
		action.setDuration(duration);
		action.setInterpolation(interpolation);
		return action;
	}
}
