/*
 * Purchase dialog for one item, chosen by a code string such as "G001". The constructor looks up
 * that code's pay code and price in Config. onCreateContent uses the same code to pick an icon and
 * a description, then stacks the text, an icon tile with a count badge and a pulsing buy button
 * that calls dobuy. onBuySuccess adds three of the item to UserData and then calls the empty
 * onDone hook, which subclasses can override.
 */
package org.evdevel.mbxxl.dialogs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import java.util.Map;

import org.evdevel.gdx.Game;
import org.evdevel.gdx.res.Resource;
import org.evdevel.gdx.res.SystemSkin;
import org.evdevel.gdx.ui.Group;
import org.evdevel.gdx.ui.HorizontalGroup;
import org.evdevel.gdx.ui.Toast;
import org.evdevel.gdx.ui.VerticalGroup;
import org.evdevel.mbxxl.data.Config;
import org.evdevel.mbxxl.data.UserData;
import org.evdevel.mbxxl.listeners.SoundEffectClickListener;

public class GoodsDialog extends BuyableDialogEx{
	private String nameString;

	public GoodsDialog(String name) {
		super(Config.getPayCode(name),Config.getGoodsPrice(name));
		// Assigned before init runs, so the code is already set for any content building that init
		// triggers.
		this.nameString = name;
		init(name, "di2", false);
	}
	
	@Override
	protected void onCreateContent(Group parent) {
		Resource mResource = Game.getGame().getResource();
		VerticalGroup contentGroup = new VerticalGroup();
		String icon;
		String introString;
		int count;
		// Any code other than "G003" or "G002", "G001" included, falls to the last branch. Every
		// branch shows a badge of 3, the same amount onBuySuccess grants.
		if(nameString.equals("G003")){
			icon = "mobang";
			introString = "改变指定水果颜色";
			count = 3;
		}else if(nameString.equals("G002")){
			icon = "shuaxin";
			introString = "重新排列所有水果";
			count = 3;
		}else{
			icon = "shandian";
			introString = "导弹3X3祝您轻松过关";
			count = 3;
		}
		HorizontalGroup horizontalGroup = new HorizontalGroup(mResource.getDrawable("itembg"));
		Label label = new Label(introString, SystemSkin.getSkin(),"pink");
		contentGroup.addActor(label);
		Group group = onCreateGroup(mResource, icon, count);
		horizontalGroup.addActor(group);
		// The panel is the parent's width less 100 wide, and its current height plus 20 tall.
		horizontalGroup.setSize(parent.getWidth()-100, horizontalGroup.getHeight()+20);
		contentGroup.addActor(horizontalGroup);
		contentGroup.addActor(label);

		HorizontalGroup btn_buy = new HorizontalGroup(mResource.getDrawable("anniulvse"));
		btn_buy.offy = 8f;
		btn_buy.setTouchable(Touchable.enabled);
		btn_buy.addActor(createBuyButtonText());
		// The pulse below scales around the button's middle, not its corner.
		btn_buy.setOrigin(Align.center);
		// Squashes to 1.05 x 0.9 over 0.4 s, then to 0.9 x 1.05 over 0.4 s, so one full cycle
		// takes 0.8 s.
		btn_buy.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.05f, 0.9f, 0.4f), Actions.scaleTo(0.9f, 1.05f, 0.4f))));
		btn_buy.setPosition(contentGroup.getWidth()/2 - btn_buy.getWidth()/2, 10);
		btn_buy.addListener(new SoundEffectClickListener(Color.PINK) {
			@Override
			public void onClick(InputEvent event, float x, float y) {
				dobuy();
			}
		});
		contentGroup.addActor(btn_buy);
		parent.addActor(contentGroup);
		contentGroup.setPosition(parent.getWidth()/2 - contentGroup.getWidth()/2,
				40);
	}
	@Override
	protected String getTagName(){
		return null;
	}
	@Override
	protected void onBuySuccess(Map<String, Object> args) {
		// Each known code gets three units. An unknown code adds nothing, but onDone is still
		// called.
		if(nameString.equals("G003")){
			UserData.addGoodCount("G003", 3);
		}else if(nameString.equals("G002")){
			UserData.addGoodCount("G002", 3);
		}else if(nameString.equals("G001")){
			UserData.addGoodCount("G001", 3);
		}
		onDone();
	}
	/**
	 * Centers the named icon on a "di01" tile using the icon's scaled size. It places the count
	 * badge with its corner 10 right of and 20 above the tile's center, so a 100 x 100 tile puts
	 * the badge at (60, 70).
	 */
	private Group onCreateGroup(Resource mResource,String name,int count){
		Group group = new Group(mResource.getDrawable("di01"));
		Image iconImage = new Image(mResource.getDrawable(name));
		iconImage.setPosition(group.getWidth()/2-iconImage.getWidth()*iconImage.getScaleX()/2, group.getHeight()/2-iconImage.getHeight()*iconImage.getScaleY()/2);
		group.addActor(iconImage);
		Group iconNum = new Group(mResource.getDrawable("a16"));
		Label countLabel = new Label(count+"",SystemSkin.getSkin(),"putong");
		// Centers the number on the badge, then lifts it 3 units.
		countLabel.setPosition(iconNum.getWidth()/2-countLabel.getWidth()/2, iconNum.getHeight()/2-countLabel.getHeight()/2+3);
		iconNum.addActor(countLabel);
		iconNum.setPosition(group.getWidth()/2+10, group.getHeight()/2+20);
		group.addActor(iconNum);
		return group;
	}
	
	protected void onDone() {
		
	}
	@Override
	protected Color getSmallPriceLabelColor() {
		return new Color(0.16f, 0.14f, 0.14f, 0.5f);
	}
	@Override
	protected Vector2 getPriceLabelPosition(Stage stage, Label label) {
		// Centers the label by its width times its font scale. On a 480-wide stage, a 100-wide
		// label at scale 0.8 starts at x = 240 - 40 = 200, with y fixed at 85.
		return new Vector2(stage.getWidth()/2-label.getWidth()*label.getFontScaleX()/2, 85);
	}
	@Override
	protected void showBuySuccessTip() {
		Toast.show("购买成功", 0);
	}
}
