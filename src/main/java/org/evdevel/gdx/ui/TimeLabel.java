/*
 * Shows the current local time as HH:mm:ss and refreshes the text from act at most once per
 * second.
 */
package org.evdevel.gdx.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 
 * 时钟控件
 * 
 */
public class TimeLabel extends Label {
	private long lasttime;
	private SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");

	public TimeLabel(Skin skin) {
		super("00:00:00", skin);
	}

	public TimeLabel(Skin skin, String styleName) {
		super("00:00:00", skin, styleName);
	}

	public TimeLabel(Skin skin, String fontName, Color color) {
		super("00:00:00", skin, fontName, color);
	}

	public TimeLabel(Skin skin, String fontName, String colorName) {
		super("00:00:00", skin, fontName, colorName);
	}

	public TimeLabel(LabelStyle style) {
		super("00:00:00", style);
	}

	/**
	 * Left empty so outside callers cannot replace the clock text; act writes through
	 * super.setText instead.
	 */
	@Override
	@Deprecated
	public void setText(CharSequence newText) {
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		long now = System.currentTimeMillis();
		// lasttime starts at 0, so the first act call replaces the placeholder text at once.
		if (now - lasttime >= 1000) {

			super.setText(format.format(new Date(now)));
			lasttime = now;
		}
	}

}
