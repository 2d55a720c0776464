/*
 * Base for scene transitions: setTarget stores the outgoing and incoming scenes that a subclass's
 * onStart animates, so it must run first.
 */
package org.evdevel.gdx.transition;

import org.evdevel.gdx.scene.Scene;

public abstract class Transition {

	protected Scene sceneA,sceneB;
	
	public void setTarget(Scene sceneA,Scene sceneB){
		this.sceneA = sceneA;
		this.sceneB = sceneB;
	}
	
	/**
	 * Draws sceneA last, over sceneB.
	 */
	public void render(){
		if(sceneB!= null)sceneB.render();
		if(sceneA!= null)sceneA.render();
	}
	
	/**
	 * 开始转场动画
	 * @param callback
	 */
	public abstract void onStart(TransitionCallback callback);
	
	public static interface TransitionCallback{
		void onFinished(Scene sceneA, Scene sceneB);
	}
}
