/*
 * Shop offer dialog that sells a bundle of two goods for Config.PRICE_ALLPASS under
 * Config.PAYCODE_ALLPASS. The constructor passes both to BuyableDialog first. Then init builds the
 * frame and calls onCreateContent, which shows two item tiles with counts 6 and 4, a pulsing badge
 * and a pulsing buy button. Tapping the button calls dobuy. On payment success the base class
 * hides the dialog and shows the toast from showBuySuccessTip; onBuySuccess then credits the goods
 * and calls onDone.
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
import org.evdevel.mbxxl.data.Config;
import org.evdevel.mbxxl.data.UserData;
import org.evdevel.mbxxl.listeners.SoundEffectClickListener;

/**
 * 商店一键过对话框
 */
public class AllPassDialog extends BuyableDialogEx {

	public AllPassDialog() {
		super(Config.PAYCODE_ALLPASS, Config.PRICE_ALLPASS);
		init("z6", "di2", true);
	}

	@Override
	protected void onCreateContent(Group parent) {
		Resource mResource = Game.getGame().getResource();
		
		Group contentGroup = new Group();
		
		HorizontalGroup horizontalGroup = new HorizontalGroup(
				mResource.getDrawable("itembg"));
		horizontalGroup.setMargin(30);
		
		Group shuaxinGroup = onCreateGroup(mResource, "shuaxin", 6);
		horizontalGroup.addActor(shuaxinGroup);
		Image plusImage = new Image(mResource.getDrawable("jia"));
		horizontalGroup.addActor(plusImage);
		Group shandianGroup = onCreateGroup(mResource, "shandian", 4);
		horizontalGroup.addActor(shandianGroup);
		
		HorizontalGroup zengsong = new HorizontalGroup(mResource.getDrawable("p1"));
		zengsong.addActor(new Image(mResource.getDrawable("zengsong")));
		zengsong.setSize( zengsong.getWidth()*0.8f,  zengsong.getHeight()*0.8f);
		shandianGroup.addActor(zengsong);
		// Coordinates are relative to shandianGroup, so an x of minus half the badge width centers
		// the badge on that tile's left edge, raised by half its own height plus 30.
		zengsong.setPosition(-zengsong.getWidth()/2, zengsong.getHeight()/2+30);
		// The origin is centered so the endless scale loop squashes about the middle, alternating
		// 1.1x0.9 and 0.9x1.1 every half second.
		zengsong.setOrigin(Align.center);
		zengsong.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.1f, 0.9f, 0.5f), Actions.scaleTo(0.9f, 1.1f, 0.5f))));
		
		
		horizontalGroup.setSize( horizontalGroup.getWidth()+40,  horizontalGroup.getHeight()+40);
		
		horizontalGroup.setPosition(contentGroup.getWidth() / 2
				- horizontalGroup.getWidth() / 2, 140);
		contentGroup.addActor(horizontalGroup);

		HorizontalGroup btn_buy = new HorizontalGroup(
				mResource.getDrawable("anniulvse"));
		btn_buy.offy = 8;
		btn_buy.setTouchable(Touchable.enabled);
		btn_buy.addActor(createBuyButtonText());
		btn_buy.setOrigin(Align.center);
		// The same centered pulse as the badge, but faster: each step takes 0.4 seconds, for a 0.8
		// second cycle.
		btn_buy.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.05f, 0.9f, 0.4f), Actions.scaleTo(0.9f, 1.05f, 0.4f))));
		
		btn_buy.setPosition(contentGroup.getWidth() / 2
				- btn_buy.getWidth() / 2, 10);
		btn_buy.addListener(new SoundEffectClickListener(Color.PINK) {
			@Override
			public void onClick(InputEvent event, float x, float y) {
				dobuy();
			}
		});
		contentGroup.addActor(btn_buy);
		
		parent.addActor(contentGroup);
		contentGroup.setPosition(parent.getWidth()/2-contentGroup.getWidth()/2, 40);//加入父窗口

	}

	/** 支付成功后回调 */
	@Override
	protected void onBuySuccess(Map<String, Object> args) {
		// Ids and counts pair up by index: G002 gets 6 and G001 gets 4, the same numbers the two
		// tiles display.
		UserData.addGoodCount(new String[]{"G002", "G001"}, new int[]{6,4});		
		onDone();
	}
	
	/**
	 * Empty hook run after the goods are credited; override it to react to a completed purchase.
	 */
	protected void onDone() {}

	/**
	 * Builds one tile: the item image centered on a background, with a numbered badge placed 10
	 * right of and 20 above the tile's center.
	 */
	private Group onCreateGroup(Resource mResource, String fileName, int num) {
		Group group = new Group(mResource.getDrawable("di01"));
		Image image = new Image(mResource.getDrawable(fileName));
		// Uses the image's scaled size, so the image stays centered even when it has a scale.
		image.setPosition(group.getWidth()/2-image.getWidth()*image.getScaleX()/2, group.getHeight()/2-image.getHeight()*image.getScaleY()/2);
		group.addActor(image);
		
		Group group2 = new Group(mResource.getDrawable("a16"));
		Label label = new Label(""+num, SystemSkin.getSkin(), "putong");
		label.setPosition(group2.getWidth()/2 - label.getWidth()/2, group2.getHeight()/2-label.getHeight()/2+3);
		group2.addActor(label);
		group2.setPosition(group.getWidth()/2+10, group.getHeight()/2+20);
		group.addActor(group2);
		return group;
	}

	@Override
	protected Color getSmallPriceLabelColor() {
		return new Color(0.16f, 0.14f, 0.14f, 0.5f);
	}

	@Override
	protected Vector2 getPriceLabelPosition(Stage stage, Label label) {
		return new Vector2(stage.getWidth()/2 - label.getWidth()*label.getFontScaleX()/2, 85);
	}

	@Override
	protected String getTagName() {
		// Returning null makes BuyableDialog.createContent skip the corner tag.
		return null;
	}

	@Override
	protected void showBuySuccessTip() {
		Toast.show("购买成功", 0);
	}
}
