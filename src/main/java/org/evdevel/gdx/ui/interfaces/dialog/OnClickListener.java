/*
 * Dialog click callback: isEnable gates each click and onClick handles it.
 */
package org.evdevel.gdx.ui.interfaces.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;

public abstract class OnClickListener {
	/**
	 * Override to reject clicks; the default accepts every event.
	 */
	public boolean isEnable(InputEvent event, float x, float y, Dialog dialog){
		return true;
	}
	public abstract void onClick(InputEvent event, float x, float y, Dialog dialog);
}
