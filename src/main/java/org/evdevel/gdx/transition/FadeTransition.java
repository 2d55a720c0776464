/*
 * Cross-fades two scenes in turn: every stage of sceneA fades out from full opacity, and only
 * after the last one finishes does sceneB fade in from zero, after which the callback gets both
 * scenes. Each fade lasts duration seconds, and a null or stageless scene skips straight to the
 * next step.
 */
package org.evdevel.gdx.transition;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

import java.util.LinkedList;

import org.evdevel.gdx.scene.Scene;

public class FadeTransition extends Transition {

	private float duration;
	
	public FadeTransition(){
		duration = 0.3f;
	}
	
	public FadeTransition(float duration){
		this.duration = duration;
	}
	
	@Override
	public void onStart(final TransitionCallback callback) {
		// Hides sceneB up front so it stays invisible beneath sceneA while sceneA fades out.
		for(Stage s : sceneB.getStages()){
			s.addAction(alpha(0));
		}
		actionOut(sceneA, run(new Runnable(){
			@Override
			public void run() {
				actionIn(sceneB, Actions.run(new Runnable(){
					@Override
					public void run() {
						if(callback != null)callback.onFinished(sceneA, sceneB);
					}
				}));
			}
		}));
	}
	

	private void actionIn(Scene scene,RunnableAction callback){
		LinkedList<Stage> stages= scene.getStages();
		if(stages.size() == 0){
			if(callback!= null) callback.run();
		}else{
			for(int i = 0; i < stages.size(); i++){
				if(i < stages.size() - 1){
					stages.get(i).addAction(fadeIn(duration));
				}else{
					// Only the last stage carries the callback; all stages share one duration, so
					// it fires when the whole scene has faded in.
					stages.get(i).addAction(sequence(fadeIn(duration),callback));
				}
			}
		}
	}
	
	private void actionOut(Scene scene,RunnableAction callback){
		if(scene == null){
			if(callback!= null) callback.run();
		}else{
			LinkedList<Stage> stages= scene.getStages();
			if(stages.size() == 0) {
				if(callback!= null)callback.run();
			}else{
				for(int i = 0; i < stages.size(); i++){
					if(i < stages.size() - 1){
						stages.get(i).addAction(sequence(alpha(1),fadeOut(duration)));
					}else{
						stages.get(i).addAction(sequence(alpha(1),fadeOut(duration),callback));
					}
				}
			}
		}
	}

}
