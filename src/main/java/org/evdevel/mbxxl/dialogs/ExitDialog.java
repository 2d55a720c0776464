/*
 * Exit confirmation dialog with a prompt and two stacked buttons. Both buttons share one click
 * listener and are told apart by the Integer user object each carries. ID_EXIT sends a menu
 * message to the game context, and ID_BACK hides the dialog.
 */
package org.evdevel.mbxxl.dialogs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.evdevel.data.Message;
import org.evdevel.gdx.Game;
import org.evdevel.gdx.event.SingleClickListener;
import org.evdevel.gdx.res.Resource;
import org.evdevel.gdx.res.SystemSkin;
import org.evdevel.gdx.ui.Group;
import org.evdevel.gdx.ui.HorizontalGroup;
import org.evdevel.gdx.ui.VerticalGroup;
import org.evdevel.mbxxl.data.Event;
import org.evdevel.mbxxl.listeners.SoundEffectClickListener;

/**
 * 退出确认对话框
 */
public class ExitDialog extends BaseDialog {
	 
	public ExitDialog() {
		super("dialogbk2", "");
		init("z4", "di2", false);
	}

	@Override
	protected void onCreateContent(Group parent) {
		Resource mResource = Game.getGame().getResource();

		Group contentGroup = new Group();
		// Sized to the dialog's content area so the button column can be centered within it.
		contentGroup.setSize(getContentSize().width, getContentSize().height);
		
		VerticalGroup verticalGroup = new VerticalGroup();
		verticalGroup.addActor(new Label("您确定退出游戏吗?", SystemSkin.getSkin(),
				"darkred"));

		HorizontalGroup btn_exit = new HorizontalGroup(mResource.getDrawable("anniuhuangse"));
		btn_exit.offy = 3;
		btn_exit.setTouchable(Touchable.enabled);
		btn_exit.addActor(new Image(mResource.getDrawable("z15")));
		verticalGroup.addActor(btn_exit);
		// Tag that handleClick reads back to decide which action this button performs.
		btn_exit.setUserObject(ID_EXIT);
		btn_exit.addListener(singleClickListener);

		HorizontalGroup btn_goto = new HorizontalGroup(
				mResource.getDrawable("anniulvse"));
		btn_goto.offy = 3;
		btn_goto.setTouchable(Touchable.enabled);
		btn_goto.addActor(new Image(mResource.getDrawable("z3")));
		verticalGroup.addActor(btn_goto);

		btn_goto.setUserObject(ID_BACK);
		btn_goto.addListener(singleClickListener);
		verticalGroup.setMargin(10);
		verticalGroup.setSize(btn_exit.getWidth(), btn_exit.getWidth() * 2 + 30);
		verticalGroup.setPosition(contentGroup.getWidth() / 2
				- verticalGroup.getWidth() / 2, contentGroup.getHeight() / 2
				- verticalGroup.getHeight() / 2);

		contentGroup.addActor(verticalGroup);
		parent.addActor(contentGroup);
		// Horizontally centered in the background group, 60 above its bottom.
		contentGroup.setPosition(parent.getWidth()/2-contentGroup.getWidth()/2, 60);
	}

	/**
	 * Field initializers run before the constructor body, so this listener already exists when
	 * init calls onCreateContent.
	 */
	SingleClickListener singleClickListener = new SoundEffectClickListener(Color.PINK) {
		public void onClick(InputEvent event, float x, final float y) {
			handleClick(event, x, y);
		}
	};
	
	protected void onContinue(){}

	private void handleClick(InputEvent event, float x, final float y) {
		// The listener actor is the button the shared listener is attached to, so this yields the
		// button's tag even when its child image was the hit target.
		Object obj = event.getListenerActor().getUserObject();
		// Anything other than ID_EXIT or ID_BACK, or no tag at all, is ignored.
		if(obj!=null && obj instanceof Integer){
			switch ((Integer)obj) {
			case ID_EXIT:
				//退出
				Game.getGame().getContext().handleMessage(new Message(5, Event.EVENT_MENU));
				
				break;
			case ID_BACK:
				//返回
				hide();
				break;
			}
		}
	}

	protected void onBackToHome() {
	}
	private static final int ID_EXIT = 1;
	private static final int ID_BACK = 2;
}
