/*
 * Image with an id and the fields i and j, which toString prints as i_j; it can glide to a target
 * at a speed fixed by distance.
 */
package org.evdevel.mbxxl.logic;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;

public class Block extends Image {
	public int i,j;
	public int id;
	public Block(int id,Drawable drawable) {
		super(drawable);
		this.id = id;
		setOrigin(Align.center);
	}
	
	/**
	 * Cancels running actions, waits time seconds, then moves with pow2In easing at 1000 units per
	 * second, so a target 300 units away takes 0.3 s; a non-null action runs on arrival.
	 */
	public void moveTo(float time,float destX,float destY,Runnable action){
		this.clearActions();
		float dx = this.getX()-destX;
		float dy = this.getY()-destY;
		float dist = (float) (Math.sqrt(dx*dx+dy*dy));
		float dur = dist *0.001f;
		if(action!=null)
			this.addAction(Actions.sequence(Actions.delay(time),Actions.moveTo(destX,destY,dur,Interpolation.pow2In),Actions.run(action)));
		else
			this.addAction(Actions.sequence(Actions.delay(time),Actions.moveTo(destX,destY, dur,Interpolation.pow2In)));
	}
	
	@Override
	public String toString() {
		return i+"_"+j;
	}
	
	//动画
	public void setDrawables(Drawable... drawables) {
		super.setDrawable(drawables[0]);
	}
}
