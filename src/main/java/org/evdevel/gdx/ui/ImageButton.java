/*
 * Draws a touchable button as one background picked by state, with a foreground drawable centered
 * on top. Each String constructor looks its names up in a Resource, by default the one from
 * Game.getGame(). All constructors end in the Drawable constructor, which sizes the actor and
 * installs the touch listener from init. That listener keeps the focused flag, setDisabled keeps
 * the disabled flag, and draw reads both each frame to choose the background, while padding only
 * shifts the foreground.
 */
package org.evdevel.gdx.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TransformDrawable;

import org.evdevel.gdx.Game;
import org.evdevel.gdx.res.Resource;

/**
 * 图片按钮
 * 
 */
public class ImageButton extends Actor {
	/**
	 * Drawn whenever neither other background applies, including when the button is disabled but
	 * has no disabled background.
	 */
	private Drawable background;
	/**
	 * Drawn while focused and not disabled; if null, the button falls back to background.
	 */
	private Drawable focusedBackground;
	/**
	 * Drawn over the background at textDrawableWidth by textDrawableHeight, not stretched to the
	 * button's size.
	 */
	private Drawable textDrawable;
	private Drawable disabledBackground;

	/**
	 * Only draw reads this flag, and only to choose a background.
	 */
	private boolean disabled = false;
	/**
	 * Set on touch down and cleared on exit by the listener that init adds.
	 */
	private boolean focused = false;

	/**
	 * These start at the foreground's minimum size and can be overridden by the setters below.
	 * draw centers the foreground with these values, not with the drawable's own size.
	 */
	private float textDrawableWidth;
	private float textDrawableHeight;

	/**
	 * Padding moves the foreground off center rather than shrinking it: left and bottom push it
	 * right and up, while right and top push it back.
	 */
	private float paddingLeft, paddingTop, paddingRight, paddingBottom;

	/**
	 * 构造方法
	 * 
	 * @param background
	 *            正常时背景
	 * @param focusedBackground
	 *            点击时背景
	 * @param disabledBackground
	 *            不可用时背景
	 * @param textDrawable
	 *            前景
	 */
	public ImageButton(Drawable background, Drawable focusedBackground, 
			Drawable disabledBackground, Drawable textDrawable) {
		this.background = background;
		this.focusedBackground = focusedBackground;
		this.textDrawable = textDrawable;
		this.disabledBackground = disabledBackground;
		// With a null foreground both sizes stay at zero.
		if (textDrawable != null) {
			textDrawableWidth = textDrawable.getMinWidth();
			textDrawableHeight = textDrawable.getMinHeight();
		}
		// The actor takes the minimum size of the first non-null drawable, checked in the order
		// background, focused, disabled, foreground. If all four are null, the actor keeps its
		// default zero size.
		Drawable d = null;
		if (background != null) {
			d = background;
		} else if (focusedBackground != null) {
			d = focusedBackground;
		} else if (disabledBackground != null) {
			d = disabledBackground;
		} else
			d = textDrawable;
		if (d != null) {
			setSize(d.getMinWidth(), d.getMinHeight());
		}
		System.out.println(getWidth() + " " + getHeight());
		init();
	}

	/**
	 * 构造方法
	 * 
	 * @param background
	 *           正常时背景
	 * @param focusedBackground
	 *           点击时背景
	 * @param textDrawable
	 *           前景
	 */
	public ImageButton(String background, String focusedBackground,
			String textDrawable){
		// Uses the global game's Resource, so Game.getGame() must already return an instance here;
		// the disabled background ends up null.
		this(Game.getGame().getResource(), background, focusedBackground,textDrawable);
	}
	
	/**
	 * 构造方法
	 * 
	 * @param background
	 *            正常时背景
	 * @param focusedBackground
	 *            点击时背景
	 * @param disabledBackground
	 *            不可用时背景
	 * @param textDrawable
	 *            前景
	 */
	public ImageButton(String background, String focusedBackground,
			String disabledBackground, String textDrawable){
		this(Game.getGame().getResource(), background, focusedBackground,disabledBackground,textDrawable);
	}

	/**
	 * 构造方法
	 * 
	 * @param resource
	 *            资源
	 * @param background
	 *            正常时背景
	 * @param focusedBackground
	 *            点击时背景
	 * @param textDrawable
	 *            前景
	 */
	public ImageButton(Resource resource, String background, String focusedBackground,String textDrawable){
		// Each name is resolved through resource.getDrawable before delegating. The disabled slot
		// is null, so a disabled button draws background.
		this(resource.getDrawable(background), resource.getDrawable(focusedBackground), null, resource.getDrawable(textDrawable));
	}

	/**
	 * 构造方法
	 * 
	 * @param resource
	 *            资源
	 * @param background
	 *            正常时背景
	 * @param focusedBackground
	 *            点击时背景
	 * @param disabledBackground
	 *            不可用时背景
	 * @param textDrawable
	 *            前景
	 */
	public ImageButton(Resource resource, String background, String focusedBackground,
			String disabledBackground, String textDrawable) {
		this(resource.getDrawable(background), resource.getDrawable(focusedBackground), resource.getDrawable(disabledBackground),resource.getDrawable(textDrawable));
	}

	/**
	 * 构造方法
	 * 
	 * @param background
	 * @param focusedBackground
	 * @param textDrawable
	 */
	public ImageButton(Drawable background, Drawable focusedBackground, Drawable textDrawable) {
		// Same as passing null as the disabled background.
		this(background, focusedBackground, null, textDrawable);
	}
	private void init(){
		// super is called in both overrides, so ClickListener still tracks its own pressed and
		// over state; the overrides only mirror touch down and exit into focused.
		this.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Set before super, so the next draw already shows the focused background. super's
				// return value decides whether this listener receives the drag and up events that
				// follow.
				focused = true;
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void exit(InputEvent event, float x, float y, int pointer,
					Actor toActor) {
				super.exit(event, x, y, pointer, toActor);
				// Only exit clears the flag, so a pressed button stays highlighted until the
				// pointer leaves it.
				focused = false;
			}
		});
	}
	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Disabled wins over focused: a disabled button with a disabled background draws that, and
		// a focused, enabled button with a focused background draws that. Every other case draws
		// background, which may itself be null.
		Drawable d = null;
		if (disabled && disabledBackground != null)
			d = disabledBackground;
		else if (!disabled && focused && focusedBackground != null)
			d = focusedBackground;
		else
			d = background;
		Color color = getColor();
		final float x = getX();
		final float y = getY();
		final float width = getWidth();
		final float height = getHeight();
		// The tint is the actor color with its alpha multiplied by the parent's, so a 0.5 alpha
		// button in a 0.5 alpha group draws at 0.25.
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		final float scaleX = getScaleX();
		final float scaleY = getScaleY();
		final float rotation = getRotation();
		if (d != null){
			// Only a TransformDrawable can scale and rotate. A plain Drawable, or any drawable
			// with no scale or rotation set, takes the four-argument draw at the actor's size.
			if (d instanceof TransformDrawable)
				if (scaleX == 1 && scaleY == 1 && rotation == 0){
					d.draw(batch, x, y, width, height);
				}else
					((TransformDrawable)d).draw(batch, x, y, getOriginX(), getOriginY(), width, height, scaleX, scaleY, rotation);
			else
				d.draw(batch, x, y, width, height);
		}
		if (textDrawable != null) {
			// Center offset plus padding difference. For example, width 100, foreground 40,
			// paddingLeft 10 and paddingRight 0 give (100 - 40) / 2 + 10 = 40 from the left edge.
			float drawableX = (getWidth() - textDrawableWidth) / 2 + (paddingLeft - paddingRight);
			float drawableY = (getHeight() - textDrawableHeight) / 2 + (paddingBottom - paddingTop);
			// In the rotated case the origin is given relative to the foreground's own corner: the
			// actor origin minus the offset. That makes the foreground turn about the same point
			// as the background.
			if (textDrawable instanceof TransformDrawable)
				if (scaleX == 1 && scaleY == 1 && rotation == 0){
					textDrawable.draw(batch, x + drawableX , y + drawableY, textDrawableWidth, textDrawableHeight);
				}else
					((TransformDrawable)textDrawable).draw(batch, x + drawableX, y + drawableY,
							getOriginX() - drawableX, getOriginY() - drawableY, textDrawableWidth, textDrawableHeight, scaleX, scaleY, rotation);
			else
				textDrawable.draw(batch, x + drawableX, y + drawableY, textDrawableWidth, textDrawableHeight);
		}
	}
	/**
	 * Only changes which background draw picks; touches still set focused.
	 */
	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}
	public void setTextDrawableHeight(float textDrawableHeight) {
		this.textDrawableHeight = textDrawableHeight;
	}
	public void setTextDrawableWidth(float textDrawableWidth) {
		this.textDrawableWidth = textDrawableWidth;
	}
	public float getTextDrawableHeight() {
		return textDrawableHeight;
	}
	public float getTextDrawableWidth() {
		return textDrawableWidth;
	}
	public void setPaddingBottom(float paddingBottom) {
		this.paddingBottom = paddingBottom;
	}
	public void setPaddingTop(float paddingTop) {
		this.paddingTop = paddingTop;
	}
	public void setPaddingLeft(float paddingLeft) {
		this.paddingLeft = paddingLeft;
	}
	public void setPaddingRight(float paddingRight) {
		this.paddingRight = paddingRight;
	}
	/**
	 * Sets all four sides to the same value, so the opposite sides cancel and the foreground stays
	 * centered.
	 */
	public void setPadding(int padding){
		this.paddingLeft = padding;
		this.paddingBottom = padding;
		this.paddingRight = padding;
		this.paddingTop = padding;
	}
	/**
	 * Resets the foreground size to the new drawable's minimum size, replacing any size given
	 * through the setters. A null drawable keeps the old size values but draws no foreground, and
	 * the actor's own size does not change.
	 */
	public void setText(Drawable textDrawable) {
		this.textDrawable = textDrawable;
		if (textDrawable != null) {
			textDrawableWidth = textDrawable.getMinWidth();
			textDrawableHeight = textDrawable.getMinHeight();
		}
	}
	
}
