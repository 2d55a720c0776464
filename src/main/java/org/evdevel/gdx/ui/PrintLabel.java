/*
 * Reveals a label's text one more character each time the accumulated frame time passes the set
 * duration, then draws the whole text once printing ends. act advances the character count and
 * decides when printing ends. Until then, the onDraw hook draws only the first drawCharLength
 * characters from the font cache. setText restarts the sequence, and the total character count is
 * read by reflection from the cache.
 */
package org.evdevel.gdx.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import java.lang.reflect.Field;

/**
 * 会打印的Label
 * 
 */
public class PrintLabel extends Label {

	/**
	 * 绘制文本长度
	 */
	private int drawCharLength = 0;
	/**
	 * 多长时间打印一个
	 */
	private float duration = 0.1f;
	/**
	 * 累计时间
	 */
	float time = 0;
	/**
	 * 是否打印结束
	 */
	boolean end = false;

	public PrintLabel(CharSequence text, Skin skin) {
		super(text, skin);
	}

	public PrintLabel(CharSequence text, Skin skin, String styleName) {
		super(text, skin, styleName);
	}

	public PrintLabel(CharSequence text, Skin skin, String fontName, Color color) {
		super(text, skin, fontName, color);
	}

	public PrintLabel(CharSequence text, Skin skin, String fontName,
			String colorName) {
		super(text, skin, fontName, colorName);
	}

	public PrintLabel(CharSequence text, LabelStyle style) {
		super(text, style);
	}

	public PrintLabel(CharSequence text, boolean markupEnabled, Skin skin) {
		super(text, markupEnabled, skin);
	}

	public PrintLabel(CharSequence text, boolean markupEnabled, Skin skin,
			String styleName) {
		super(text, markupEnabled, skin, styleName);
	}

	public PrintLabel(CharSequence text, boolean markupEnabled, Skin skin,
			String fontName, Color color) {
		super(text, markupEnabled, skin, fontName, color);
	}

	public PrintLabel(CharSequence text, boolean markupEnabled, Skin skin,
			String fontName, String colorName) {
		super(text, markupEnabled, skin, fontName, colorName);
	}

	public PrintLabel(CharSequence text, boolean markupEnabled, LabelStyle style) {
		super(text, markupEnabled, style);
	}

	public interface PrintCallback {
		void onPrintEnd(PrintLabel label);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (!end) {
			// Leftover time carries over. With a duration of 0.1 and a 0.25 s frame, the loop runs
			// twice, adds two characters and keeps 0.05 s. A duration of zero or less prints
			// everything in a single frame.
			time += delta;
			while (time >= duration) {
				time -= duration;
				//获取总共长度
				int limit = getLimit() / 20;
				drawCharLength++;
				// The end comes one step after the last character appears. With a limit of 5, the
				// sixth step clamps back to 5 and sets end. When the limit is 0, the count clamps
				// to 0 and the callback is skipped.
				if (drawCharLength > limit) {
					drawCharLength = limit;
					end = true;
					if (callback != null && drawCharLength != 0)
						callback.onPrintEnd(this);
					break;
				}
			}
		}

	}

	/**
	 * 设置多长时间打印一个
	 * @param duration
	 */
	public void setDuration(float duration) {
		this.duration = duration;
	}

	private PrintCallback callback;

	public void setCallback(PrintCallback callback) {
		this.callback = callback;
	}
	/**
	 * 通过反射获取总长度
	 * @return
	 */
	private int getLimit() {
		int limit = 0;
		try {
			// Reads element 0 of the cache's private int array field idx. Any exception leaves the
			// result at 0, which act treats as nothing to print.
			Field field = cache.getClass().getDeclaredField("idx");
			field.setAccessible(true);
			limit = ((int[])field.get(cache))[0];
		} catch (Exception e) {
		}
		return limit;
	}
	/**
	 * 改变文本
	 */
	public void setText(CharSequence newText) {
		super.setText(newText);
		// time is not reset, so a leftover fraction of a step counts toward the new text.
		drawCharLength = 0;
		end = false;
	}
	
	protected void onDraw(BitmapFontCache cache, Batch batch) {
		if(!end)
			cache.draw(batch,0,drawCharLength);
		else
			cache.draw(batch);
	}
	/**
	 * 显示所有文本
	 */
	public void showAll() {
		// Ends printing without invoking the callback. act then stops advancing and onDraw draws
		// the full cache.
		end = true;
	}
}
