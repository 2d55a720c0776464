/*
 * Common dialog frame. init sizes a content group to the background image, adds the background,
 * and lets subclasses add content through createContent and onCreateContent. It then adds an
 * optional title and installs the group as the dialog content. Later-added actors draw above
 * earlier ones, so this order keeps the background underneath and the title uppermost.
 */
package org.evdevel.mbxxl.dialogs;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import org.evdevel.gdx.Game;
import org.evdevel.gdx.res.Resource;
import org.evdevel.gdx.res.SystemSkin;
import org.evdevel.gdx.ui.Group;
import org.evdevel.gdx.ui.HorizontalGroup;

/**
 * 基类对话框
 */
public class BaseDialog extends UIDialogBuilder {
	public BaseDialog(String bk, String title) {
		super(bk, title);
	}

	public BaseDialog(String title) {
		super(title);
	}

	/**
	 * Hook point where BuyableDialog adds its tag before the subclass content.
	 */
	protected void createContent(Group group) {
		onCreateContent(group);
	}

	protected void init(String titlestr, String bg, boolean isWait) {
		//背景图
		Image bgImg = new Image(SystemSkin.getDrawable(bg));
		
		Group contentGroup = new Group();
		contentGroup.setSize(bgImg.getWidth(), bgImg.getHeight());
		
		Resource resource = Game.getGame().getResource();
		
		if(false){
			Image dine = new Image(resource.getDrawable("q34"));
			dine.setPosition(contentGroup.getWidth()/2-dine.getWidth()/2, contentGroup.getHeight()-80);
			contentGroup.addActor(dine);
		}
		contentGroup.addActor(bgImg);
		
		//创建剩余部分
		createContent(contentGroup);
		//标题
		if (titlestr != null && !titlestr.equals("")) {
			HorizontalGroup titleGroup = new HorizontalGroup();
			Image title = new Image(resource.getDrawable(titlestr));
			
			// The title bar is at least 100 wider than the title image; for example, a 120-wide
			// image gives 220 unless the group is already wider.
			titleGroup.setSize(Math.max(titleGroup.getWidth(), title.getWidth()+100), titleGroup.getHeight());

			titleGroup.offy = -10;
			titleGroup.offx = 5;
			titleGroup.addActor(title);
			titleGroup.setPosition(contentGroup.getWidth()/2-titleGroup.getWidth()/2, contentGroup.getHeight()-titleGroup.getHeight()-13);
			contentGroup.addActor(titleGroup);
		}
		super.setContent(contentGroup);
	}

	protected void init(String titlestr, boolean isWait) {
		// Falls back to the "di" background when the caller names none.
		init(titlestr, "di", isWait);
	}

	protected void onCreateContent(Group parent) {
	};

	protected void onClosedByCloseButton() {
	}

	protected Vector2 initContentPos(Actor parent, Actor content) {
		return new Vector2((parent.getWidth() / 2 - content.getWidth() / 2), 40);
	}
}
