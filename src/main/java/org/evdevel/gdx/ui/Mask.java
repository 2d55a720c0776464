/*
 * Draws two texture regions stacked at the origin with a SpriteBatch of its own, both with
 * ordinary alpha blending, so the second appears over the first. draw ends the stage's batch, runs
 * its own batch, and then begins the stage's batch again.
 */
package org.evdevel.gdx.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * 模板效果 
 */
public class Mask extends Actor {
	TextureRegion firstRegion;
	TextureRegion secondRegion;
	SpriteBatch  batch2;
	
	public Mask(float width, float height, TextureRegion firstRegion,
			TextureRegion secondRegion) {
		setSize(width, height);
		this.firstRegion = firstRegion;
		this.secondRegion = secondRegion;
		batch2 = new SpriteBatch();
	}



	@Override
	public void draw(Batch batch, float parentAlpha) {
		final Color color = getColor();
		batch.end();
		batch2.begin();
		Gdx.gl.glEnable(GL20.GL_BLEND);
		// draw firstRegion
		batch2.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		batch2.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		// Both regions go to 0,0 in batch2's coordinates at their region size, unscaled and
		// unrotated. The actor's tint and the parent alpha apply to both.
		batch2.draw(firstRegion,
				0, 0, 0, 0, firstRegion.getRegionWidth(), firstRegion.getRegionHeight(),
				1.0f, 1.0f, 0f);
		// draw secondRegion
		batch2.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		batch2.draw(secondRegion,
				0, 0, 0, 0, secondRegion.getRegionWidth(), secondRegion.getRegionHeight(),
				1.0f, 1.0f, 0);
		batch2.end();
		batch.begin();
	}

}
