/*
 * Shows a frame sequence through one child Image and moves to the next drawable each time the
 * accumulated delta reaches duration. A negative loop count repeats forever. Otherwise the count
 * drops at the end of each pass, and the group removes itself from its parent when the count
 * reaches zero.
 */
package org.evdevel.gdx.animation;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

import java.util.ArrayList;
import java.util.List;

public class Animation extends  Group{
	private List<Drawable> frames = new ArrayList<Drawable>();
	private float duration = 0.2f;
	private float elapsed = 0;
	/**
	 * Starts at -1 so the first step shows frame 0.
	 */
	private int currentindex = -1;  //当前帧索引
	private int loopcount = 1; //循环次数
	
	private Image image = new Image();
	
	public Animation() {
		addActor(image);
	}
	
	public void addFrame(Drawable drawable){
		frames.add(drawable);
	}
	
	
	@Override
	public void act(float delta) {
		super.act(delta);
		elapsed+=delta;
		if(elapsed>=duration &&  frames.size()>0){
			// Resetting to 0 rather than subtracting drops any leftover time, so a single act
			// advances at most one frame.
			elapsed = 0;
			//绘制下一帧
			currentindex ++;
			if(currentindex >= frames.size()){
				if(loopcount < 0){ //负数表示循环
					currentindex = 0;
				}else{
					// With the default count of 1, the first wrap takes it to 0 and removes the
					// group after one pass; with 2, the frames play twice.
					loopcount--;
					if(loopcount == 0){ //播放完成后remove自己
						remove();
						return;
					}else{
						currentindex = 0;
					}
				}
			}
			Drawable drawable = frames.get(currentindex);
			// A null frame keeps the previous drawable on screen.
			if(drawable != null){
				image.setDrawable(drawable);
				image.setSize(drawable.getMinWidth(), drawable.getMinHeight());
			}
			
		}
	}

	
	public void setDuration(float duration) {
		this.duration = duration;
	}

	public void setLoopCount(int loopcount) {
		this.loopcount = loopcount;
	}
	
}
