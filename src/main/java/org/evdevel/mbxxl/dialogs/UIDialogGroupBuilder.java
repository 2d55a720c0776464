/*
 * Untitled dialog builder that hands out the dialog's content table so callers can add actors
 * directly.
 */
package org.evdevel.mbxxl.dialogs;

import com.badlogic.gdx.scenes.scene2d.Group;

public class UIDialogGroupBuilder extends UIDialogBuilder{

	public UIDialogGroupBuilder(String contentbg) {
		super("");
	}
	
	public Group getGroup(){
		return dialog.getContentTable();
	}
}
