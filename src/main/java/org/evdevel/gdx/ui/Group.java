/*
 * Scene2d group that adds an optional background drawable and optional clipping to its bounds.
 * drawChildren pushes a scissor rectangle covering the group when clipping is on. It then draws
 * the background at the local origin and the children over it, and pops the scissor only if it was
 * pushed. With clipping on, hit also rejects points outside the bounds, so children outside the
 * visible area cannot be touched. The background constructors size the group to the drawable's
 * minimum size.
 */
package org.evdevel.gdx.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TransformDrawable;

public class Group extends com.badlogic.gdx.scenes.scene2d.Group {
	/**
	 * Rectangles kept as fields and refilled on every draw, so clipping allocates no objects per
	 * frame.
	 */
	private final Rectangle widgetAreaBounds = new Rectangle();
	private final Rectangle scissorBounds = new Rectangle();
	private boolean clip = false;
	private Drawable background;

	public Group() {

	}

	/**
	 * 功能性Group,可添加背景图片
	 */
	public Group(Drawable background) {
		this.background = background;
		if (background != null)
			setSize(background.getMinWidth(), background.getMinHeight());
	}

	public Group(TextureRegion bg) {
		this(new TextureRegionDrawable(bg));
	}

	public Group(NinePatch bg) {
		this(new NinePatchDrawable(bg));
	}

	public void setBackground(Drawable background) {
		this.background = background;
	}

	public Drawable getBackground() {
		return background;
	}

	public void setClip(boolean clip) {
		this.clip = clip;
	}

	@Override
	protected void drawChildren(Batch batch, float parentAlpha) {
		boolean clipBegin = false;
		if (clip) {
			float padBottom = 0;
			float padLeft = 0;
			float padTop = 0;
			float padRight = 0;
			// All padding is zero, so the clip area is the full local bounds; calculateScissors
			// turns it into the screen-space scissorBounds.
			float width = getWidth() - padLeft - padRight;
			float height = getHeight() - padTop - padBottom;
			widgetAreaBounds.set(padLeft, padBottom, width, height);
			getStage().calculateScissors(widgetAreaBounds, scissorBounds);
			// Returns false when the area is empty; nothing is pushed then, so nothing is drawn.
			clipBegin = ScissorStack.pushScissors(scissorBounds);
			if (!clipBegin)
				return;
		}

		// The background is drawn inside the children pass, after the scissor push, so it is
		// clipped along with the children.
		if (background != null) {
			Color color = this.getColor();
			float x = 0;
			float y = 0;
			float width = this.getWidth();
			float height = this.getHeight();

			batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
			float scaleX = getScaleX();
			float scaleY = getScaleY();
			float rotation = getRotation();
			// The transform path passes scale 1, 1 and rotation 0, so the drawable adds no scale
			// or rotation of its own.
			if (background instanceof TransformDrawable) {
				if (scaleX == 1 && scaleY == 1 && rotation == 0) {
					background.draw(batch, x, y, width, height);
				} else {
					((TransformDrawable) background).draw(batch, x, y, getOriginX(), getOriginY(), width, height, 1, 1, 0);
				}
			} else
				background.draw(batch, x, y, width, height);
		}

		super.drawChildren(batch, parentAlpha);

		// Popping only after a successful push keeps ScissorStack balanced.
		if (clipBegin) {
			ScissorStack.popScissors();
		}
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		if (clip) {
			// Coordinates are local and the right and top edges are exclusive: with width 100, x =
			// 100 misses.
			if (x < 0 || x >= getWidth() || y < 0 || y >= getHeight())
				return null;
		}
		return super.hit(x, y, touchable);
	}
}
