/*
 * Builds a dialog with two stacked image buttons and routes their clicks by the Integer stored as
 * each button's user object. onCreateContent tags one button with ID_BACK and the other with
 * ID_GOTO, and attaches one shared listener to both. That listener hands every click to
 * handleClick, which reads the tag back from the event's listener actor. The ID_GOTO path hides
 * the dialog and then calls onContinue, while the ID_BACK path only calls onBackToHome, so the
 * dialog stays shown unless an override hides it. Both hooks are empty here, so subclasses supply
 * the behaviour.
 */
package org.evdevel.mbxxl.dialogs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import org.evdevel.gdx.Game;
import org.evdevel.gdx.event.SingleClickListener;
import org.evdevel.gdx.res.Resource;
import org.evdevel.gdx.ui.Group;
import org.evdevel.gdx.ui.HorizontalGroup;
import org.evdevel.gdx.ui.VerticalGroup;
import org.evdevel.mbxxl.listeners.SoundEffectClickListener;

public class ZantingDialog extends BaseDialog{
	
	private static final int ID_GOTO =1;
	// 返回主界面指令id
	private static final int ID_BACK =2;
	/**
	 * Both buttons share this single listener, and handleClick tells them apart by the listener
	 * actor's user object rather than by separate listeners.
	 */
	SingleClickListener singleClickListener = new SoundEffectClickListener(Color.PINK){
		@Override
		public void onClick(InputEvent event, float x, float y) {
			handleClick(event,x,y);
		}
	};
	public ZantingDialog() {
		super("dialogbk2", "");
		init("tzanting","di2",false);
	}

	@Override
	protected void onCreateContent(Group parent) {
		final Resource mResource = Game.getGame().getResource();
		Group contentGroup = new Group();
		contentGroup.setSize(getContentSize().width, getContentSize().height);
		VerticalGroup verticalGroup = new VerticalGroup();
		
		HorizontalGroup btn_start = new HorizontalGroup(mResource.getDrawable("anniuhuangse"));
		btn_start.offy = 8;
		btn_start.setTouchable(Touchable.enabled);
		btn_start.addActor(new Image(mResource.getDrawable("7")));
		verticalGroup.addActor(btn_start);
		btn_start.setUserObject(ID_BACK);
		btn_start.addListener(singleClickListener);

		HorizontalGroup btn_goto = new HorizontalGroup(mResource.getDrawable("anniulvse"));
		btn_goto.offy = 8;
		btn_goto.setTouchable(Touchable.enabled);
		btn_goto.addActor(new Image(mResource.getDrawable("8")));//继续游戏
		verticalGroup.addActor(btn_goto);
		btn_goto.setUserObject(ID_GOTO);
		btn_goto.addListener(singleClickListener);
		
		verticalGroup.setMargin(30);
		// The height is twice the first button's width plus the 30 margin, so a 200-wide button
		// gives a 200 by 430 column.
		verticalGroup.setSize(btn_start.getWidth(), btn_start.getWidth()*2+30);
		// Centres the column inside the content group, then shifts it 40 units below centre.
		verticalGroup.setPosition(contentGroup.getWidth()/2-verticalGroup.getWidth()/2, contentGroup.getHeight()/2-verticalGroup.getHeight()/2-40);
		contentGroup.addActor(verticalGroup);
		parent.addActor(contentGroup);
		// The content group was sized first because this centring uses its width and height.
		contentGroup.setPosition(parent.getWidth()/2-contentGroup.getWidth()/2, parent.getHeight()/2-contentGroup.getHeight()/2);
	}
	/**
	 * 继续游戏
	 */
	protected void onContinue(){
		
	}
	
	/**
	 * 返回主界面
	 */
	protected void onBackToHome(){
		
	}
	private void handleClick(InputEvent event, float x, float y){
		final Object obj = event.getListenerActor().getUserObject();
		// The null and type checks make any actor without an Integer tag do nothing.
		if(obj==null) return;
		if(!(obj instanceof Integer)) return;
		switch ((Integer)obj) {
			case ID_GOTO://继续游戏
				hide();
				onContinue();
				break;
			case ID_BACK://返回主界面
				// Unlike the continue case, the dialog is not hidden here, so an override of
				// onBackToHome decides what happens to it.
				onBackToHome();
				break;
		}
	}
}
