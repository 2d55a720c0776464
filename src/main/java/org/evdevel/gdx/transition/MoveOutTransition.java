/*
 * Slides every stage of sceneA off screen to uncover sceneB, which is made fully opaque at once
 * and stays still. The direction picks a unit vector; each sceneA stage is reset to the origin and
 * moved to that vector times its width and height over duration seconds, and when the last one
 * arrives the callback gets both scenes. The base render draws sceneA on top, so it hides sceneB
 * until it moves away.
 */
package org.evdevel.gdx.transition;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

import java.util.LinkedList;

import org.evdevel.gdx.scene.Scene;

public class MoveOutTransition extends Transition {

	public static enum MoveOutDir { leftOut,rightOut,bottomOut,topOut}
	
	private float duration;
	private Interpolation interpolation;
	private Vector2 dir;
	
	public MoveOutTransition(float duration){
		this(MoveOutDir.leftOut , duration, null);
	}
	public MoveOutTransition(MoveOutDir mdir , float duration){
		this(mdir , duration, null);
	}
	public MoveOutTransition(float duration , Interpolation interpolation){
		this(MoveOutDir.leftOut , duration, interpolation);
	}
	public MoveOutTransition(MoveOutDir mdir, float duration ,Interpolation interpolation){
		this.duration = duration;
		this.interpolation = interpolation;
		// leftOut falls to the default (-1, 0), so an 800-wide stage ends at x = -800, leaving
		// through the left edge.
		switch (mdir) {
		case rightOut:
			dir = new Vector2(1, 0);
			break;
		case bottomOut:
			dir = new Vector2(0, -1);
			break;
		case topOut:
			dir = new Vector2(0, 1);
			break;
		default:
			dir = new Vector2(-1, 0);
			break;
		}
	}
	
	@Override
	public void onStart(final TransitionCallback callback) {
		actionIn(sceneB);
		actionOut(sceneA, run(new Runnable() {
			@Override
			public void run() {
				if(callback != null)callback.onFinished(sceneA, sceneB);
			}
		}));
	}
	
	private void actionIn(Scene scene){
		LinkedList<Stage> stages= scene.getStages();
		for(Stage stage : stages){
			stage.addAction(alpha(1));
		}
	}
	
	private void actionOut(Scene scene,RunnableAction callback){
		LinkedList<Stage> stages= scene.getStages();
		// With no stages in sceneA nothing moves, so the finish callback runs immediately.
		if(stages.size() == 0) {
			if(callback != null)callback.run();
		}
		else {
			for(int i = 0; i < stages.size(); i++){
				Stage stage = stages.get(i);
				if(i < stages.size() - 1){
					stage.addAction(sequence(alpha(1),
										moveTo(0, 0),
										moveTo(dir.x * stage.getWidth(), dir.y * stage.getHeight(),duration,interpolation)));
				}else{
					stage.addAction(sequence(alpha(1),
										moveTo(0, 0),
										moveTo(dir.x * stage.getWidth(), dir.y * stage.getHeight(),duration,interpolation),callback));
				}
			}
		}
	}
}
