/*
 * A Stage for a loading screen whose hooks do little: onUpdate prints the reported percent, and
 * isDone always returns true.
 */
package org.evdevel.gdx.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.Viewport;

public class LoadingStage extends Stage {
	
	public LoadingStage() {
	}

	public LoadingStage(Viewport viewport, Batch batch) {
		super(viewport, batch);
	}

	public LoadingStage(Viewport viewport) {
		super(viewport);
	}

	public void onUpdate(float percent){
		System.out.println(percent);
	}
	
	public boolean isDone(){
		
		return true;
	}
}
