/*
 * Draws a background region, then a foreground region cropped from its left edge to the set
 * percentage, then the group's children on top. The constructor sizes the bar to the larger of the
 * two regions and centres the foreground within the background.
 */
package org.evdevel.gdx.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class ProgressBar extends Group {
	private float percent;
	private TextureRegion background, foreground;
	private float ox, oy;
	private int foregroundHeight;
	public ProgressBar(TextureRegion background, TextureRegion foreground) {
		this.background = background;
		this.foreground = foreground;
		
		if(background!=null && foreground!=null){
			// The integer division happens before the result is widened to float, so a 101 px
			// background and a 50 px foreground give an offset of 25, not 25.5. If either region
			// is null, both offsets stay 0.
			ox = (background.getRegionWidth() - foreground.getRegionWidth())/2;
			oy = (background.getRegionHeight() - foreground.getRegionHeight())/2;
		}
		if(foreground!=null)
			foregroundHeight = foreground.getRegionHeight();
		
		int h = Math.max(background==null?0:background.getRegionHeight(), foreground==null?0:foreground.getRegionHeight());
		int w = Math.max(background==null?0:background.getRegionWidth(), foreground==null?0:foreground.getRegionWidth());
		
		setSize(w, h);
	}
	/**
	 * 设置比例
	 * 
	 * @param percent
	 * 
	 */
	public void setPercent(float percent) {
		// Clamps the value to 0..100. draw divides it by 100, so 50 shows half of the foreground.
		if (percent < 0) {
			this.percent = 0;
		} else if (percent > 100) {
			this.percent = 100;
		} else {
			this.percent = percent;
		}

	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color c = getColor();
		batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
		if(background!=null){
			batch.draw(background, getX(), getY(),
					getOriginX(), getOriginY(), background.getRegionWidth(),
					background.getRegionHeight(), getScaleX(), getScaleY(),
					getRotation());
		}
		if(foreground!=null){
			// Only the leftmost width texels of the region are drawn, truncated to a whole pixel.
			// For example, a 200 px region at 37.5 gives 75 px.
			int width = (int) (foreground.getRegionWidth()*percent/100);
			batch.draw(foreground.getTexture(), getX()+ox, getY()+oy, getOriginX(),
					getOriginY(), width, foregroundHeight, getScaleX(),
					getScaleY(), getRotation(),foreground.getRegionX(),foreground.getRegionY(),width ,foregroundHeight,foreground.isFlipX(),foreground.isFlipY());
		}
		
		super.draw(batch, parentAlpha);
	}

	public float getPercent() {
		return percent;
	}



}
