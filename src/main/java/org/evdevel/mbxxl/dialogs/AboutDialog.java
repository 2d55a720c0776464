/*
 * Builds a small about dialog: the constructor's init call creates the background and title, then
 * calls onCreateContent, which adds a centered pink label and a close button that hides the
 * dialog.
 */
package org.evdevel.mbxxl.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.evdevel.gdx.res.SystemSkin;
import org.evdevel.gdx.ui.Group;
import org.evdevel.gdx.ui.interfaces.dialog.OnClickListener;

/**
 * 关于对话框
 */
public class AboutDialog extends BaseDialog {
	public AboutDialog() {
		super("dialogbk2", "");
		init("guanyu", false);
	}

	@Override
	protected void onCreateContent(Group parent) {
		Label label = new Label("水果连连消", SystemSkin.getSkin(), "pink");
		
		setCloseButtonRight(55, 35, new OnClickListener() {
			@Override
			public void onClick(InputEvent event, float x, float y, Dialog pane) {
				AboutDialog.this.hide();
			}
		});
		parent.addActor(label);
		// Centering uses the parent's size, which BaseDialog.init has already set to the
		// background image's size.
		label.setPosition(parent.getWidth() / 2 - label.getWidth() / 2, parent.getHeight()/2-label.getHeight()/2);
	}
}
