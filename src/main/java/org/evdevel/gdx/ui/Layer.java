/*
 * A Group sized either to a given size or to the screen's pixel size; touches pass to its children
 * but never hit the group itself.
 */
package org.evdevel.gdx.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public class Layer  extends com.badlogic.gdx.scenes.scene2d.Group{

	public Layer(float width, float height) {
		setSize(width, height);
		init();
	}
	public Layer() {
		this.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		init();
	
	}
	private void init(){
		setTouchable(Touchable.childrenOnly);
	}
}
