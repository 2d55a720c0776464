package org.evdevel.gdx.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * Label whose text is drawn through onDraw, so subclasses can draw part of the font cache.
 */
public class Label extends com.badlogic.gdx.scenes.scene2d.ui.Label {
	private static final Color tempColor = new Color();
	/**
	 * The font cache holding the laid out text; replaced whenever the style changes.
	 */
	protected BitmapFontCache cache;

	public Label(CharSequence text, Skin skin) {
		super(text, skin);
	}

	public Label(CharSequence text, Skin skin, String styleName) {
		super(text, skin, styleName);
	}

	public Label(CharSequence text, Skin skin, String fontName, Color color) {
		super(text, skin, fontName, color);
	}

	public Label(CharSequence text, Skin skin, String fontName, String colorName) {
		super(text, skin, fontName, colorName);
	}

	public Label(CharSequence text, LabelStyle style) {
		super(text, style);
	}

	public Label(CharSequence text, boolean markupEnabled, Skin skin) {
		super(text, skin);
		setMarkupEnabled(markupEnabled);
	}

	public Label(CharSequence text, boolean markupEnabled, Skin skin, String styleName) {
		super(text, skin, styleName);
		setMarkupEnabled(markupEnabled);
	}

	public Label(CharSequence text, boolean markupEnabled, Skin skin, String fontName, Color color) {
		super(text, skin, fontName, color);
		setMarkupEnabled(markupEnabled);
	}

	public Label(CharSequence text, boolean markupEnabled, Skin skin, String fontName, String colorName) {
		super(text, skin, fontName, colorName);
		setMarkupEnabled(markupEnabled);
	}

	public Label(CharSequence text, boolean markupEnabled, LabelStyle style) {
		super(text, style);
		setMarkupEnabled(markupEnabled);
	}

	/**
	 * Turns color markup such as [RED] on or off for the style's font, then lays the text out
	 * again.
	 */
	private void setMarkupEnabled(boolean markupEnabled) {
		getStyle().font.getData().markupEnabled = markupEnabled;
		invalidateHierarchy();
		setSize(getPrefWidth(), getPrefHeight());
	}

	@Override
	public void setStyle(LabelStyle style) {
		super.setStyle(style);
		cache = getBitmapFontCache();
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		validate();
		Color color = tempColor.set(getColor());
		color.a *= parentAlpha;
		LabelStyle style = getStyle();
		if (style.background != null) {
			batch.setColor(color.r, color.g, color.b, color.a);
			style.background.draw(batch, getX(), getY(), getWidth(), getHeight());
		}
		if (style.fontColor != null)
			color.mul(style.fontColor);
		cache.tint(color);
		cache.setPosition(getX(), getY());
		onDraw(cache, batch);
	}

	/**
	 * Draws the laid out text; the whole cache by default.
	 */
	protected void onDraw(BitmapFontCache cache, Batch batch) {
		cache.draw(batch);
	}
}
