/*
 * Moves its target along a projectile path: each frame the position is recomputed from elapsed
 * time as x = vX t and y = vY t + g t²/2, measured from the parent's origin.
 */
package org.evdevel.mbxxl.logic;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * 掉落动画
 */
public class FallAction extends Action {
	private float time;
	private float vX;//速度
	private float vY;//速度
	private float g;//加速度
	public FallAction(float vX,float vY,float g){
		this.vX = vX;
		this.vY = vY;
		this.g = g;
	}
	
	@Override
	public boolean act(float delta) {
		time += delta;
		Actor actor = getTarget();
		float x = time*vX;
		float y = vY*time+0.5f*g*time*time;
		actor.setPosition(x, y);
		// Returning false means the action never completes by itself.
		return false;
	}

}
