/*
 * A Group that holds a single content actor over a background chosen by state and drawn across the
 * parent's width. ItemStyle bundles the three backgrounds, and every constructor builds or takes
 * one and then calls init, which adds a touch listener that tracks focus. The content can only be
 * set through setContent, because the add methods throw. draw paints the background and then lets
 * super.draw paint the content. ListView creates and recycles these items as its rows.
 */
package org.evdevel.gdx.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TransformDrawable;

public class Item extends com.badlogic.gdx.scenes.scene2d.Group{

	/**
	 * Any field may be null; draw treats a null focused or disabled background as absent and falls
	 * back to background.
	 */
	public static class ItemStyle {
		public Drawable background;
		public Drawable focusedBackground;
		public Drawable disabledBackground;

		public ItemStyle(Drawable background) {
			this.background = background;
		}

		public ItemStyle(Drawable background, Drawable focusedBackground) {
			this.background = background;
			this.focusedBackground = focusedBackground;
		}

		public ItemStyle(Drawable background, Drawable focusedBackground,
				Drawable disabledBackground) {
			this.background = background;
			this.focusedBackground = focusedBackground;
			this.disabledBackground = disabledBackground;
		}

		/**
		 * Copies the three references, so both styles share the same Drawable objects.
		 */
		public ItemStyle(ItemStyle style) {
			this.background = style.background;
			this.focusedBackground = style.focusedBackground;
			this.disabledBackground = style.disabledBackground;
		}
	}

	private boolean disabled = false;

	private boolean focused = false;

	private ItemStyle style;

	/**
	 * The group's only child, also kept here so getContent can return it for view reuse.
	 */
	private Actor content;

	public Item(ItemStyle style) {
		this.style = style;
		init();
	}

	public Item() {
		// The cast selects the ItemStyle constructor over the Drawable one. A null style makes
		// draw paint no background.
		this((ItemStyle) null);
	}

	public Item(Drawable background) {
		this(new ItemStyle(background));
	}

	public Item(Drawable background, Drawable focusedBackground) {
		this(new ItemStyle(background, focusedBackground));
	}

	public Item(Drawable background, Drawable focusedBackground,
			Drawable disabledBackground) {
		this(new ItemStyle(background, focusedBackground, disabledBackground));
	}

	@Override
	public void addActor(Actor actor) {
		// All four add methods throw, so the only child is the one that setContent installs
		// through super.addActor.
		throw new UnsupportedOperationException("Use Item#setContent.");
	}

	@Override
	public void addActorAt(int index, Actor actor) {
		throw new UnsupportedOperationException("Use Item#setContent.");
	}

	@Override
	public void addActorBefore(Actor actorBefore, Actor actor) {
		throw new UnsupportedOperationException("Use Item#setContent.");
	}

	@Override
	public void addActorAfter(Actor actorAfter, Actor actor) {
		throw new UnsupportedOperationException("Use Item#setContent.");
	}

	public void setContent(Actor content) {
		// Replaces any previous content. The item takes the content's height and only grows in
		// width: a 200x50 item given 100x30 content becomes 200x30.
		clearChildren();
		this.content = content;
		if (content != null) {
			super.addActor(content);
			setSize(Math.max(content.getWidth(), getWidth()),
					content.getHeight());
		}
	}

	public Actor getContent() {
		return content;
	}

	private void init() {
		this.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				focused = true;
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void exit(InputEvent event, float x, float y, int pointer,
					Actor toActor) {
				super.exit(event, x, y, pointer, toActor);
				focused = false;
			}
		});
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Drawable d = null;
		// A null style draws nothing. Otherwise a disabled item with a disabled background draws
		// that, an enabled, focused item with a focused background draws that, and everything else
		// draws background.
		if (style == null)
			d = null;
		else if (disabled && style.disabledBackground != null)
			d = style.disabledBackground;
		else if (!disabled && focused && style.focusedBackground != null)
			d = style.focusedBackground;
		else
			d = style.background;
		Color color = getColor();
		final float x = getX();
		final float y = getY();
		// The background spans the parent's width rather than the item's own, so draw requires the
		// item to have a parent.
		final float width = getParent().getWidth();
		final float height = getHeight();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		if (d != null) {
			final float scaleX = getScaleX();
			final float scaleY = getScaleY();
			final float rotation = getRotation();
			if (d instanceof TransformDrawable)
				if (scaleX == 1 && scaleY == 1 && rotation == 0) {
					d.draw(batch, x, y, width, height);
				} else
					((TransformDrawable) d).draw(batch, x, y, getOriginX(),
							getOriginY(), width, height, scaleX, scaleY,
							rotation);
			else
				d.draw(batch, x, y, width, height);
		}
		// The content is drawn after the background, so it sits on top.
		super.draw(batch, parentAlpha);
	}

	/**
	 * Only selects the background; touches still set focused.
	 */
	public void setDisable(boolean disable) {
		this.disabled = disable;
	}
}
