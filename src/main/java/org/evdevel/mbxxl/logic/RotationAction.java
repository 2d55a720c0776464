/*
 * Moves an actor's centre in a spiral that closes in on a fixed point, reaching it exactly when
 * the action ends.
 */
package org.evdevel.mbxxl.logic;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.utils.Align;

public class RotationAction extends TemporalAction {
    private float tX, tY;
	private float startX, startY;
	
	private float angle;		//角度
	private float rotationRate;
	private float duration;
	public RotationAction(float tx, float ty, float duration, float rotationRate){
		super(duration);
		this.tX = tx;
		this.tY = ty;
		this.duration = duration;
		this.rotationRate = rotationRate;
	}
	private float time = 0f;
	private float r;
	/**
	 * Captures the radius and the direction from the target point to the actor at the moment the
	 * action starts, so the spiral begins where the actor is.
	 */
	@Override
	protected void begin() {
		startX = target.getX(Align.center);
		startY = target.getY(Align.center);
		float dx = tX - startX, dy = tY - startY;
		r = (float) Math.sqrt(dx*dx+dy*dy);
		angle = new Vector2(dx , dy).angle();
	}

	@Override
	protected void update(float percent) {
		//半径随进度缩小，同时角度不断增加，形成螺旋靠近目标点
		float _r =  r - r* percent;
		float a = (float) (angle*Math.PI/180);
		float x = (float) (tX - _r * Math.cos(a));
		float y = (float) (tY - _r* Math.sin(a));
		
		// Advances by a fixed number of degrees per update call, not per unit of time, so the
		// total turn depends on how many frames the action runs.
		angle += rotationRate;
		
		target.setPosition(x-target.getWidth()/2, y-target.getHeight()/2);
		
	}
}
