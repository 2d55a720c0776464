/*
 * Builds a button as a group holding a centred label over a background drawable chosen by state:
 * disabled, pressed or normal. The constructors resolve drawables and a default font into a
 * TextButtonStyle, size the group to fit the label plus padding, and lay the label out. Every size
 * or padding change lays the label out again. A click listener tracks the pressed state that draw
 * reads.
 */
package org.evdevel.gdx.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TransformDrawable;
import com.badlogic.gdx.utils.Align;

import org.evdevel.gdx.Game;
import org.evdevel.gdx.res.Resource;
import org.evdevel.gdx.res.SystemSkin;
import org.evdevel.math.Size;

/**
 * TextButton
 * 
 */
public class TextButton extends com.badlogic.gdx.scenes.scene2d.Group {
	
	/*样式*/
	private com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle style;
	/*文本*/
	private com.badlogic.gdx.scenes.scene2d.ui.Label label;
	/*是否禁用*/
	private boolean disabled = false;
	/*focus 即 touchdown*/
	private boolean focused = false;
	/*左内边距*/
	private float paddingLeft = 20f;
	/*右内边距*/
	private float paddingRight = 20f;
	/*上内边距*/
	private float paddingTop = 5f;
	/*下内边距*/
	private float paddingBottom = 5f;
	/*最小限制*/
	private Size preSize;

	public TextButton(String background, String focusedBackground, String text) {
		this(Game.getGame().getResource(),background, focusedBackground, text);
	}
	
	public TextButton(String background, String focusedBackground,
			String disabledBackground, String text) {
		this(Game.getGame().getResource(),background, focusedBackground, disabledBackground, text);
	}

	public TextButton(Resource resource,String background, String focusedBackground, String text) {
		// Passes null for the disabled drawable, so a disabled button built this way draws the
		// normal background.
		this(resource.getDrawable(background), resource.getDrawable(focusedBackground), null, SystemSkin.getFont("default-font"), text);
	}
	public TextButton(Resource resource,String background, String focusedBackground,
			String disabledBackground, String text) {
		this(resource.getDrawable(background), resource.getDrawable(focusedBackground), resource.getDrawable(disabledBackground), SystemSkin.getFont("default-font"), text);
		
	}
	public TextButton(Drawable background, Drawable focusedBackground, String text) {
		this(background, focusedBackground, null, SystemSkin.getFont("default-font"), text);
	}

	public TextButton(String text, Skin skin) {
		this(text, skin.get(com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle.class));
	}

	public TextButton(String text, Skin skin, String stylename) {
		this(text, skin.get(stylename, com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle.class));
	}

	public void setStyle(com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle style) {
		this.style = style;
		// On the first call from the constructor the label does not exist yet, so only the style
		// is stored. Later calls edit the label's current LabelStyle in place and reapply it.
		if (label != null) {
			com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle labelStyle = label.getStyle();
			labelStyle.font = style.font;
			labelStyle.fontColor = style.fontColor;
			label.setStyle(labelStyle);
		}
	}

	public TextButton(Drawable background, Drawable focusedBackground, Drawable disabledBackground, BitmapFont font, String text) {
		// The focused drawable serves as both down and checked. disabled is assigned afterwards
		// because the chained constructor call must come first.
		this(text, new com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle(background, focusedBackground, focusedBackground, font));
		style.disabled = disabledBackground;
	}

	public TextButton(String text, com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle style) {
		setStyle(style);	
		label = new com.badlogic.gdx.scenes.scene2d.ui.Label(text, new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(style.font, style.fontColor));
		// 居中对齐
		label.setAlignment(Align.center);
		label.setEllipsis(true);
		addActor(label);
		
		Drawable bg;
		// The size baseline comes from the first non-null drawable among up, down and disabled.
		if (style.up != null) {
			bg = style.up;
		} else if (style.down != null) {
			bg = style.down;
		} else {
			bg = style.disabled;
		}
		if (bg != null) {
			// With the default padding, a 60x20 label and a background with minimum size 40x30
			// give 20+20+60 = 100 wide and 5+5+30 = 40 high.
			preSize = new Size(paddingLeft + paddingRight + Math.max(label.getWidth(), bg.getMinWidth()),
					paddingBottom + paddingTop + Math.max(bg.getMinHeight(), label.getHeight()));
		} else {
			preSize = new Size(paddingLeft + paddingRight + label.getWidth(), paddingBottom + paddingTop + label.getHeight());
		}
		// super.setSize bypasses this class's override, so layout runs once, explicitly, on the
		// next line.
		super.setSize(preSize.width, preSize.height);
		layout();
		init();
	}

	private void init() {
		addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// focused is cleared only in exit, not on touch up.
				focused = true;
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
				super.exit(event, x, y, pointer, toActor);
				focused = false;
			}
		});
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		Drawable background;
		// A disabled button without a disabled drawable falls through to up, and the pressed look
		// is never used while disabled.
		if (disabled && style.disabled != null) {
			background = style.disabled;
		} else if (!disabled && focused && style.down != null) {
			background = style.down;
		} else {
			background = style.up;
		}
		Color c = getColor(); 
		float x = getX(), y = getY(), width = getWidth(), height = getHeight();
		batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);

		float scaleX = getScaleX(), scaleY = getScaleY(), rotation = getRotation();
		if (background != null) {
			if (background instanceof TransformDrawable) {
				// An unscaled, unrotated button uses the plain draw; otherwise the transform draw
				// applies origin, scale and rotation.
				if (scaleX == 1 && scaleY == 1 && rotation == 0)
					background.draw(batch, x, y, width, height);
				else
					((TransformDrawable) background).draw(batch, x, y, getOriginX(), getOriginY(), width, height, scaleX,
							scaleY, rotation);
			} else
				background.draw(batch, x, y, width, height);
		}
		Color fontColor;
		if (isDisabled() && style.disabledFontColor != null) {
			fontColor=style.disabledFontColor;
		} else if (focused && style.downFontColor != null) {
			fontColor = style.downFontColor;
		} else {
			fontColor = style.fontColor;
		}
		if (fontColor != null) {
			// The colour is written into the label's style object on every draw, before the
			// children are drawn, so it follows the current state. A null choice keeps the
			// previous colour.
			label.getStyle().fontColor = fontColor;
		}

		super.draw(batch, parentAlpha);
	}
	

	private void layout() {
		float w = getWidth() - paddingLeft - paddingRight;
		float h = getHeight() - paddingBottom - paddingTop;
		// The label can only shrink to the area inside the padding, never grow, and is then
		// centred. A 100x40 button with default padding gives a 60x30 area, so an 80x20 label
		// becomes 60x20 at (20,10).
		label.setSize(Math.min(w, label.getWidth()), Math.min(h, label.getHeight()));
		float x = paddingLeft + (w - label.getWidth()) / 2;
		float y = paddingBottom + (h - label.getHeight()) / 2;
		label.setPosition(x, y);
	}

	public void setPaddingBottom(float paddingBottom) {
		// Changes the height by the padding difference so the content area stays the same; 40 high
		// with bottom going from 5 to 10 becomes 45. super avoids laying out before the new value
		// is stored.
		super.setHeight(getHeight()+paddingBottom-this.paddingBottom);
		this.paddingBottom = paddingBottom;
		
		layout();
		
	}

	public void setPaddingTop(float paddingTop) {
		super.setHeight(getHeight()+paddingTop-this.paddingTop);
		this.paddingTop = paddingTop;
		layout();
	}

	public void setPaddingLeft(float paddingLeft) {
		super.setWidth(getWidth()+paddingLeft-this.paddingLeft);
		this.paddingLeft = paddingLeft;
		layout();
	}

	public void setPaddingRight(float paddingRight) {
		super.setWidth(getWidth()+paddingRight-this.paddingRight);
		this.paddingRight = paddingRight;
		layout();
	}
	public void setPadding(int left, int right, int top, int bottom) {
		// Applies the same rule to all four sides at once: width changes by left+right minus the
		// old horizontal padding, and height likewise.
		super.setSize(getWidth()+left+right-paddingLeft-paddingRight, getHeight()+top+bottom-paddingBottom-paddingTop);
		paddingLeft = left;
		paddingBottom = bottom;
		paddingRight = right;
		paddingTop = top;
		layout();
	}
	public void setPadding(int padding) {
		super.setSize(getWidth()+padding*2-paddingLeft-paddingRight, getHeight()+padding*2-paddingBottom-paddingTop);
		paddingLeft = padding;
		paddingBottom = padding;
		paddingRight = padding;
		paddingTop = padding;
		layout();
	}
	
	public void setText(String text){
		label.setText(text);
		layout();
	}
	
	public void setDisabled(boolean disabled) {
		// In this class only draw reads this flag, to pick the background and font colour.
		this.disabled = disabled;
	}
	
	public boolean isDisabled() {
		return disabled;
	}
	
	@Override
	public void setSize(float width, float height) {
		super.setSize(width, height);
		layout();
	}
	
	@Override
	public void setWidth(float width) {
		super.setWidth(width);
		layout();
	}
	
	@Override
	public void setHeight(float height) {
		super.setHeight(height);
		layout();
	}
}
