/*
 * Bundle purchase dialog. A panel shows a "shandian" tile with a badge of 3, a plus image and a
 * "mobang" tile with a badge of 2 that carries a pulsing "zengsong" tag. Below it sits a pulsing
 * buy button that calls dobuy. On success it adds three G001 and two G003 to UserData in one call,
 * calls UserData.save and then the public done hook, which is empty here. showBuySuccessTip shows
 * a toast.
 */
package org.evdevel.mbxxl.dialogs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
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
import org.evdevel.mbxxl.data.Config;
import org.evdevel.mbxxl.data.UserData;
import org.evdevel.mbxxl.listeners.SoundEffectClickListener;

public class LuckyDialog extends BuyableDialogEx{

	public  LuckyDialog() {
		super(Config.PAYCODE_LUCKY,Config.PRICE_LUCKY);
		init("wz05","di2",true);
	}

	@Override
	protected void onCreateContent(Group parent) {
		Resource res = Game.getGame().getResource();
		Group contentGroup = new Group();

		HorizontalGroup horizontalGroup = new HorizontalGroup(res.getDrawable("itembg"));
		// The margin of 30 spaces out the tile, the plus sign and the second tile.
		horizontalGroup.setMargin(30);
		Group shandianGroup = onCreateGroup(res, "shandian", 3);
		horizontalGroup.addActor(shandianGroup);
		Image plusImage = new Image(res.getDrawable("jia"));
		plusImage.setScale(1.2f);
		horizontalGroup.addActor(plusImage);
		Group mobangGroup = onCreateGroup(res, "mobang", 2);
		HorizontalGroup zengsong = new HorizontalGroup(res.getDrawable("p1"));
		zengsong.addActor(new Image(res.getDrawable("zengsong")));
		// Shrinks the tag to 80% of its size, so a 100 x 50 tag becomes 80 x 40.
		zengsong.setSize(zengsong.getWidth()*0.8f, zengsong.getHeight()*0.8f);
		mobangGroup.addActor(zengsong);
		// Centers the tag on the tile's left edge. With an 80 x 40 tag, x = -40 and y = 20 + 30 =
		// 50.
		zengsong.setPosition(-zengsong.getWidth()/2, zengsong.getHeight()/2+30);
		zengsong.setOrigin(Align.center);
		// The tag pulses a little wider (1.1 / 0.9) and slower (0.5 s per step) than the buy
		// button.
		zengsong.addAction(Actions.forever(Actions.sequence(
				Actions.scaleTo(1.1f, 0.9f, 0.5f),Actions.scaleTo(0.9f, 1.1f, 0.5f))));
		horizontalGroup.addActor(mobangGroup);

		
		// Adds 40 of padding around the three parts after they are laid out.
		horizontalGroup.setSize(horizontalGroup.getWidth()+40, horizontalGroup.getHeight()+40);
		horizontalGroup.setPosition(contentGroup.getWidth()/2-horizontalGroup.getWidth()/2, 140);
		contentGroup.addActor(horizontalGroup);
		
		HorizontalGroup btn_buy = new HorizontalGroup(res.getDrawable("anniulvse"));
		btn_buy.offy = 8f;
		btn_buy.setTouchable(Touchable.enabled);
		btn_buy.addActor(createBuyButtonText());
		btn_buy.setOrigin(Align.center);
		// Scales around the center set on the line above, alternating 1.05 x 0.9 and 0.9 x 1.05
		// every 0.4 s.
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
		// The two arrays pair by index: G001 gets 3 and G003 gets 2, the same numbers the badges
		// show.
		UserData.addGoodCount(new String[]{"G001","G003"}, new int[]{3,2});
		// Saves right after granting, so the new counts are written before done runs.
		UserData.save();
		done();
	}
	
	public void done(){}
	
	/**
	 * Same layout as the tile helper in GoodsDialog: the icon is centered by its scaled size and
	 * the badge sits 10 right of and 20 above the tile's center.
	 */
	private Group onCreateGroup(Resource mResource,String name,int count){
		Group group = new Group(mResource.getDrawable("di01"));
		Image iconImage = new Image(mResource.getDrawable(name));
		iconImage.setPosition(group.getWidth()/2-iconImage.getWidth()*iconImage.getScaleX()/2, group.getHeight()/2-iconImage.getHeight()*iconImage.getScaleY()/2);
		group.addActor(iconImage);
		Group iconNum = new Group(mResource.getDrawable("a16"));
		Label countLabel = new Label(count+"",SystemSkin.getSkin(),"putong");
		countLabel.setPosition(iconNum.getWidth()/2-countLabel.getWidth()/2, iconNum.getHeight()/2-countLabel.getHeight()/2+3);
		iconNum.addActor(countLabel);
		iconNum.setPosition(group.getWidth()/2+10, group.getHeight()/2+20);
		group.addActor(iconNum);
		return group;
	}
	@Override
	protected final Color getSmallPriceLabelColor() {
		return new Color(0.06f, 0.19f, 00f, 1);
	}
	@Override
	protected void showBuySuccessTip() {
		Toast.show("购买成功", 0);
	}
}
