/*
 * Pushes sceneA out while sceneB slides in from the opposite side, both over the same duration
 * with linear motion, so the two scenes move together. dirIn gives sceneB's off-screen start and
 * dirOut, its negation, gives where sceneA ends; the callback fires when sceneB's last stage
 * reaches the origin.
 */
package org.evdevel.gdx.transition;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

import java.util.LinkedList;

import org.evdevel.gdx.scene.Scene;

public class PushTransition extends Transition {

	public static enum PushType { leftIn,rightIn,topIn,bottomIn}
	private Vector2 dirIn,dirOut;
	private float duration;
	
	public PushTransition(float duration) {
		dirIn = new Vector2(-1, 0);
		dirOut = new Vector2(1, 0);
		this.duration = duration;
	}
	public PushTransition(PushType type,float duration) {
		this.duration = duration;
		// For rightIn on an 800-wide stage, sceneB starts at x = 800 and sceneA leaves to x =
		// -800; leftIn falls to the default and matches the one-argument constructor.
		switch (type) {
		case rightIn:
			dirIn = new Vector2(1, 0);
			dirOut = new Vector2(-1, 0);
			break;
		case topIn:
			dirIn = new Vector2(0, 1);
			dirOut = new Vector2(0, -1);
			break;
		case bottomIn:
			dirIn = new Vector2(0, -1);
			dirOut = new Vector2(0, 1);
			break;
		default:
			dirIn = new Vector2(-1, 0);
			dirOut = new Vector2(1, 0);
			break;
		}
	}
	
	@Override
	public void onStart(final TransitionCallback callback) {
		// sceneA's moves carry no callback, so completion is tracked only on sceneB, which ends at
		// the same time.
		actionOut(sceneA);
		actionIn(sceneB, run(new Runnable() {
			@Override
			public void run() {
				if(callback != null)callback.onFinished(sceneA, sceneB);
			}
		}));
	}
	

	private void actionIn(Scene scene,RunnableAction callback){
		LinkedList<Stage> stages= scene.getStages();
		if(stages.size() == 0) {
			if(callback != null)callback.run();
		}
		else {
			for(int i = 0; i < stages.size(); i++){
				Stage stage = stages.get(i);
				if(i < stages.size() - 1){
					stage.addAction(sequence(alpha(1),
										moveTo(dirIn.x * stage.getWidth(), dirIn.y * stage.getHeight()),
										moveTo(0, 0,duration)));
				}else{
					stage.addAction(sequence(alpha(1),
										moveTo(dirIn.x * stage.getWidth(), dirIn.y * stage.getHeight()),
										moveTo(0, 0,duration),callback));
				}
			}
		}
	}
	
	private void actionOut(Scene scene){
		// A null sceneA is skipped and sceneB still slides in alone.
		if(scene != null){
			LinkedList<Stage> stages= scene.getStages();
			for(Stage stage : stages){
				stage.addAction(sequence(alpha(1),
										moveTo(0, 0),
										moveTo(dirOut.x * stage.getWidth(), dirOut.y * stage.getHeight(),duration)));
			}
		}
	}
}
