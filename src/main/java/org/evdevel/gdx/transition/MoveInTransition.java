/*
 * Slides every stage of sceneB into place over a still sceneA, then hands both scenes to the
 * callback. The direction picks a unit vector that, scaled by each stage's width and height, gives
 * an off-screen start; each stage jumps there and moves back to the origin over duration seconds
 * with the given interpolation.
 */
package org.evdevel.gdx.transition;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

import java.util.LinkedList;

import org.evdevel.gdx.scene.Scene;

public class MoveInTransition extends Transition {

	public static enum MoveInDir { leftIn,rightIn,bottomIn,topIn}
	
	private float duration;
	private Interpolation interpolation;
	private Vector2 dir;
	
	public MoveInTransition(){
		this(MoveInDir.leftIn , 0.5f, null);
	}
	public MoveInTransition(float duration){
		this(MoveInDir.leftIn , duration, null);
	}
	public MoveInTransition(MoveInDir mdir , float duration){
		this(mdir , duration, null);
	}
	public MoveInTransition(MoveInDir mdir, float duration ,Interpolation interpolation){
		this.duration = duration;
		this.interpolation = interpolation;
		// leftIn falls to the default (-1, 0), so an 800-wide stage starts at x = -800 and enters
		// from the left.
		switch (mdir) {
		case rightIn:
			dir = new Vector2(1, 0);
			break;
		case bottomIn:
			dir = new Vector2(0, -1);
			break;
		case topIn:
			dir = new Vector2(0, 1);
			break;
		default:
			dir = new Vector2(-1, 0);
			break;
		}
	}
	
	@Override
	public void onStart(final TransitionCallback callback) {
		actionIn(sceneB, run(new Runnable() {
			@Override
			public void run() {
				if(callback != null)callback.onFinished(sceneA, sceneB);
			}
		}));
	}
	
	@Override
	public void render() {
		// Draws sceneB after sceneA, reversing the base order, so the incoming scene covers the
		// one it replaces.
		if(sceneA != null)sceneA.render();
		if(sceneB != null)sceneB.render();
	}

	private void actionIn(Scene scene,RunnableAction callback){
		LinkedList<Stage> stages= scene.getStages();
		if(stages.size() == 0) {
			if(callback !=null) callback.run();
		}
		else {
			for(int i = 0; i < stages.size(); i++){
				Stage stage = stages.get(i);
				if(i < stages.size() - 1){
					stage.addAction(sequence(alpha(1),
										moveTo(dir.x * stage.getWidth(), dir.y * stage.getHeight()),
										moveTo(0, 0,duration,interpolation)));
				}else{
					// Only the last stage's sequence ends with the callback; all stages move for
					// the same duration, so it runs once the whole scene is in place.
					stage.addAction(sequence(alpha(1),
										moveTo(dir.x * stage.getWidth(), dir.y * stage.getHeight()),
										moveTo(0, 0,duration,interpolation),callback));
				}
			}
		}
	}
}
