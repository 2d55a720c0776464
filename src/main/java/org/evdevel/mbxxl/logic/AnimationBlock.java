/*
 * Block that cycles through its drawables on a random wall-clock timer, checked in act,
 * alternating a brief frame with a long wait; with one drawable the timer is off.
 */
package org.evdevel.mbxxl.logic;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

import java.util.Random;

public class AnimationBlock extends Block{
	private static Random random = new Random();
	private Drawable[] drawables;
	private int index = 0;
	private long nextchangetime = -1;//下次切换时间
	private boolean open = false;//是否开心（切换为一次性动画）
	public AnimationBlock(int id, Drawable... drawables) {
		super(id,drawables[0]);
		this.drawables = drawables;
		if(drawables.length>1){
			// First switch comes 1000 to 5999 ms from now: 1000 plus 0 to 999 plus 0 to 4 whole
			// seconds.
			nextchangetime = System.currentTimeMillis()+random.nextInt(1000)+1000+random.nextInt(5)*1000;
			open = false;
		}
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		// A value of -1 marks a single-frame block, so act never switches it.
		if(nextchangetime>0){
			long now = System.currentTimeMillis();
			if(now >= nextchangetime){
				index++;
				if(index> drawables.length-1){
					index = 0;
				}
				setDrawable(drawables[index]);
				// After a long wait open is false, so this frame lasts only 200 to 399 ms; the
				// flag then flips and the next wait is 3000 to 7999 ms.
				if(!open){
					nextchangetime = 200+now+random.nextInt(200);
				}else{
					nextchangetime = now+random.nextInt(1000)+3000+random.nextInt(5)*1000;
				}
				open = open?false:true;
			}
		}
	}
	
	@Override
	public void setDrawables(Drawable... drawables) {
		this.drawables = drawables;
		index = 0;
		if(drawables.length>1){
			nextchangetime = System.currentTimeMillis()+random.nextInt(1000)+3000+random.nextInt(5)*1000;
		}else{
			nextchangetime = -1;
		}
		open = false;
		super.setDrawable(drawables[0]);
	}
}
