package org.evdevel.gdx.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

/**
 * Scroll pane holding one widget, styled with a ScrollPaneStyle.
 */
public class ScrollView extends ScrollPane {

	public ScrollView(Actor widget, ScrollPaneStyle style) {
		super(widget, style);
	}
}
