/*
 * Draws a jagged line between two fixed points with its own ShapeRenderer, using recursive
 * midpoint displacement with new random offsets on every frame.
 */
package org.evdevel.gdx.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.Random;

public class LineDraw extends Actor {
	private float curDetail = 5;
	Random random = new Random();

	private ShapeRenderer renderer;

	public LineDraw() {
		renderer = new ShapeRenderer();
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The stage batch ends first, so what it holds is drawn before the line, not over it.
		batch.end();
		renderer.begin(ShapeRenderer.ShapeType.Line);
		renderer.setColor(getColor());
		draw(10, 200, 500, 200, 10);
		renderer.end();
		batch.begin();
	}

	/**
	 * Each level moves the midpoint by up to half of dis in x and y, then recurses with dis times
	 * 0.9. Starting from 10, dis drops below curDetail 5 after seven levels, giving 128 segments.
	 */
	protected void draw(float x, float y, float x1, float y1, float dis) {
		if (dis < curDetail)
			renderer.line(x, y, x1, y1);
		else {
			float midX = (x + x1) / 2;
			float midY = (y + y1) / 2;
			midX += (random.nextFloat() - 0.5f) * dis;
			midY += (random.nextFloat() - 0.5f) * dis;
			draw(x, y, midX, midY, dis * 9 / 10);
			draw(x1, y1, midX, midY, dis * 9 / 10);
		}
	}
}
