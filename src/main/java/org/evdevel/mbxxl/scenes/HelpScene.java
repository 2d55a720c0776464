/*
 * Builds a help screen on a single stage created in onStarted. The stage holds a background, a
 * darkened copy of it, a close button at the top right, and a column of rule text and pictures.
 * Below these sit rows pairing each item icon with its description. Every click goes through one
 * shared listener to handleClick, which reads the clicked actor's user object and leaves the scene
 * when it finds ID_CLOSE.
 */
package org.evdevel.mbxxl.scenes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import org.evdevel.gdx.content.DataIntent;
import org.evdevel.gdx.event.SingleClickListener;
import org.evdevel.gdx.res.SystemSkin;
import org.evdevel.gdx.scene.LoadableScene;
import org.evdevel.gdx.ui.HorizontalGroup;
import org.evdevel.gdx.ui.VerticalGroup;
import org.evdevel.mbxxl.listeners.SoundEffectClickListener;

public class HelpScene extends LoadableScene{
	Stage stage;
	private final static int ID_CLOSE = 1;
	boolean isshowbtnGroup = false,iscanclick=true,ishasoldgame=false;
	String helpString0="玩法：点击颜色相同的水果连在一起，\n即可消除，达到目标即可通关";
	String helpString1="消除的水果越多，得到分数越高！";
	String helpString2="导弹：炸掉指定单位及周围九个水果！";
	String helpString3="刷新：重新排列棋盘上的所有水果！";
	String helpString4="变色：让指定水果变成任意水果！";
	/**
	 * One listener instance is shared by the clickable actors, and its onClick only delegates to
	 * handleClick, so new buttons need just a user-object ID and a case in that method.
	 */
	SingleClickListener singleClickListener = new SoundEffectClickListener(Color.PINK){
		@Override
		public void onClick(InputEvent event, float x, float y) {
			HelpScene.this.handleClick(event, x, y);
		}
	};
	@Override
	protected void onCreate(DataIntent intent) {
		super.onCreate(intent);
	}
	@Override
	protected void onStarted() {
		// The stage uses the context's base viewport and is registered with the scene through
		// addStage.
		stage = new Stage(getContext().getBaseViewport());
		addStage(stage);
		//背景
		Image background = new Image(mResource.getDrawable("homebeijing"));
		stage.addActor(background);
		//半透明蒙版
		Image dimBackground = new Image(mResource.getDrawable("homebeijing"));
		// The same drawable tinted black at half alpha lies over the first background and dims it.
		dimBackground.setColor(0, 0, 0, 0.5f);
		stage.addActor(dimBackground);
		Image btn_close = new Image(mResource.getDrawable("closebig"));
		// Places the button 10 units in from the top and right edges of the background. For
		// example, with a 480×800 background and a 60×60 button, it sits at (410, 730).
		btn_close.setPosition(background.getWidth()-btn_close.getWidth()-10, background.getHeight()-btn_close.getHeight()-10);
		// The Integer user object lets handleClick tell which actor fired the shared listener.
		btn_close.setUserObject(ID_CLOSE);
		btn_close.addListener(singleClickListener);
		stage.addActor(btn_close);
		VerticalGroup verticalGroup = new VerticalGroup();
		verticalGroup.setMargin(30);
		Label helpLabel0 = new Label(helpString0,SystemSkin.getSkin(),"putong");
		helpLabel0.setAlignment(Align.center);
		verticalGroup.addActor(helpLabel0);
		helpLabel0.setFontScale(0.8f);
		Image helpImage0 = new Image(mResource.getDrawable("wanfa1"));
		verticalGroup.addActor(helpImage0);
		Label helpLabel1 = new Label(helpString1,SystemSkin.getSkin(),"putong");
		helpLabel1.setFontScale(0.8f);
		verticalGroup.addActor(helpLabel1);
		Image helpImage1 = new Image(mResource.getDrawable("wanfa2"));
		verticalGroup.addActor(helpImage1);
		VerticalGroup v1 = new VerticalGroup();
		v1.setMargin(30);
		// LEFT gravity lines up the icon-and-text rows on their left edge.
		v1.setGravity(VerticalGroup.LEFT);
		HorizontalGroup shandianGroup = new HorizontalGroup();
		shandianGroup.setMargin(-30);
		Image img_shandian = new Image(mResource.getDrawable("shandian"));
		Label helpLabel2 = new Label(helpString2,SystemSkin.getSkin(),"putong");
		helpLabel2.setFontScale(0.8f);
		// The label's width is scaled by its font scale of 0.8 so the row measures the text as
		// drawn; a width of 300 becomes 240.
		helpLabel2.setWidth(helpLabel2.getWidth()*helpLabel2.getFontScaleX());
		shandianGroup.setMargin(10);
		shandianGroup.addActor(img_shandian);
		shandianGroup.addActor(helpLabel2);
		v1.addActor(shandianGroup);
		HorizontalGroup shuaxinGroup = new HorizontalGroup();
		Image img_shuaxin = new Image(mResource.getDrawable("shuaxin"));
		Label helpLabel3 = new Label(helpString3,SystemSkin.getSkin(),"putong");
		helpLabel3.setFontScale(0.8f);
		helpLabel3.setWidth(helpLabel3.getWidth()*helpLabel3.getFontScaleX());
	
		shuaxinGroup.addActor(img_shuaxin);
		shuaxinGroup.addActor(helpLabel3);
		
		v1.addActor(shuaxinGroup);
		
		HorizontalGroup mobangGroup = new HorizontalGroup();
		Image img_mobang = new Image(mResource.getDrawable("mobang"));
		Label helpLabel4 = new Label(helpString4,SystemSkin.getSkin(),"putong");
		helpLabel4.setFontScale(0.8f);
		helpLabel4.setWidth(helpLabel4.getWidth()*helpLabel4.getFontScaleX());
		mobangGroup.addActor(img_mobang);
		mobangGroup.addActor(helpLabel4);
		v1.addActor(mobangGroup);
		verticalGroup.addActor(v1);
		// The outer column takes the width of the last item row, and the next line uses that width
		// to center the column.
		verticalGroup.setWidth(mobangGroup.getWidth());
		// Centers the column on the background and puts its bottom at y=50. For example, a
		// 480-wide background and a 400-wide column give x=40.
		verticalGroup.setPosition(background.getWidth()/2-verticalGroup.getWidth()/2, 50);
		stage.addActor(verticalGroup);
		
		// These calls center the text within each label's own bounds after the labels are already
		// placed in their groups.
		helpLabel1.setAlignment(Align.center);
		helpLabel2.setAlignment(Align.center);
		helpLabel3.setAlignment(Align.center);
		helpLabel4.setAlignment(Align.center);
	}
	private void handleClick(InputEvent event, float x, float y){
		Object obj = event.getListenerActor().getUserObject();
		// The instanceof test also rejects null, and any other object or unknown ID is ignored.
		if (obj!=null && obj instanceof Integer) {
			switch ((Integer)obj) {
			case ID_CLOSE:
				// The close button leaves the help screen by popping this scene off the game.
				getGame().popScene();
				break;
			default:
				break;
			}
		}
	}

}
