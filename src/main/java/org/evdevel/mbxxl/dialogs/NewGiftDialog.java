/*
 * Builds the first-purchase gift dialog: a framed row of a mobang bubble and a shandian bubble
 * joined by a plus, with a pulsing zengsong badge on the shandian bubble and a pulsing buy button
 * that calls the inherited dobuy. On success it clears the current user's newPlayer flag, grants
 * the items, saves the user data once and then calls the empty done hook. It also replaces the
 * success tip with a toast, returns a null tag name and fixes the small price label's color.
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

public class NewGiftDialog extends BuyableDialogEx {

	public NewGiftDialog() {
		super(Config.PAYCODE_NEWGIFT, Config.PRICE_NEWGIFT);
		init("Z0", "di2", true);
	}

	@Override
	protected void onCreateContent(org.evdevel.gdx.ui.Group parent) {
		Resource mResource = Game.getGame().getResource();

		Group contentGroup = new Group();
		HorizontalGroup horizontalGroup = new HorizontalGroup(mResource.getDrawable("itembg"));
		horizontalGroup.setMargin(30);
		// The left group shows mobang with 6 and the right one shows shandian with 4. These match
		// the 6 G003 and 4 G001 granted in onBuySuccess.
		Group mobangGroup = onCreateGroup(mResource, "mobang", 6);// 首次赠送
		horizontalGroup.addActor(mobangGroup);

		Image plusImage = new Image(mResource.getDrawable("jia"));
		plusImage.setScale(1.2f);
		horizontalGroup.addActor(plusImage);

		Group shandianGroup = onCreateGroup(mResource, "shandian", 4);// 首次赠送
		HorizontalGroup zengsong = new HorizontalGroup(mResource.getDrawable("p1"));
		zengsong.addActor(new Image(mResource.getDrawable("zengsong")));
		// The badge shrinks to 80% of the size its background gave it. This happens before
		// positioning, so the offsets on the next lines use the reduced size.
		zengsong.setSize(zengsong.getWidth() * 0.8f, zengsong.getHeight() * 0.8f);
		shandianGroup.addActor(zengsong);
		// The badge is a child of shandianGroup, so these coordinates are local to it. An x of
		// −width/2 puts the badge's center on the bubble's left edge.
		zengsong.setPosition(-zengsong.getWidth() / 2, zengsong.getHeight() / 2 + 30);
		zengsong.setOrigin(Align.center);
		// The badge pulses between 1.1×0.9 and 0.9×1.1 every 0.5 s around the center set just
		// above.
		zengsong.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.1f, 0.9f, 0.5f),
				Actions.scaleTo(0.9f, 1.1f, 0.5f))));
		horizontalGroup.addActor(shandianGroup);

		// Adds 40 to each dimension once all children are in, giving the itembg frame padding
		// around the measured content.
		horizontalGroup.setSize(horizontalGroup.getWidth() + 40, horizontalGroup.getHeight() + 40);

		horizontalGroup.setPosition(contentGroup.getWidth() / 2 - horizontalGroup.getWidth() / 2, 140);
		contentGroup.addActor(horizontalGroup);

		HorizontalGroup btn_buy = new HorizontalGroup(mResource.getDrawable("anniulvse"));
		btn_buy.offy = 8;
		btn_buy.setTouchable(Touchable.enabled);
		btn_buy.addActor(createBuyButtonText());
		btn_buy.setOrigin(Align.center);
		btn_buy.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.05f, 0.9f, 0.4f),
				Actions.scaleTo(0.9f, 1.05f, 0.4f))));
		btn_buy.setPosition(contentGroup.getWidth() / 2 - btn_buy.getWidth() / 2, 10);
		btn_buy.addListener(new SoundEffectClickListener(Color.PINK) {

			@Override
			public void onClick(InputEvent event, float x, float y) {

				dobuy();
			}

		});

		contentGroup.addActor(btn_buy);

		parent.addActor(contentGroup);
		contentGroup.setPosition(parent.getWidth() / 2 - contentGroup.getWidth() / 2, 40);

	}

	@Override
	protected void onBuySuccess(Map<String, Object> args) {
		// The flag and the item counts are both changed before the single save, so one save
		// persists both.
		UserData.getCurrentUser().newPlayer = false;
		UserData.addGoodCount(new String[] { "G001", "G003" }, new int[] { 4/* 炸弹 */, 6/* 变色 */ });
		UserData.save();
		// done is an empty public hook, so a subclass or an anonymous instance can react after the
		// purchase has been saved.
		done();
	}

	public void done() {
	}

	@Override
	protected String getTagName() {
		return null;
	}

	/**
	 * Unlike the version in MaxScoreDialog, this one uses the di01 background and leaves the icon
	 * unscaled. Its centering still reads getScaleX and getScaleY, so it stays centered if a scale
	 * is ever set. The count badge sits closer to center, at +10 and +20.
	 */
	private Group onCreateGroup(Resource mResource, String name, int count) {
		Group group = new Group(mResource.getDrawable("di01"));
		Image iconImage = new Image(mResource.getDrawable(name));
		iconImage.setPosition(group.getWidth() / 2 - iconImage.getWidth() * iconImage.getScaleX() / 2,
				group.getHeight() / 2 - iconImage.getHeight() * iconImage.getScaleY() / 2);
		group.addActor(iconImage);
		Group iconNum = new Group(mResource.getDrawable("a16"));
		Label countLabel = new Label(count + "", SystemSkin.getSkin(), "putong");
		countLabel.setPosition(iconNum.getWidth() / 2 - countLabel.getWidth() / 2, iconNum.getHeight() / 2
				- countLabel.getHeight() / 2 + 3);
		iconNum.addActor(countLabel);
		iconNum.setPosition(group.getWidth() / 2 + 10, group.getHeight() / 2 + 20);
		group.addActor(iconNum);
		return group;
	}

	@Override
	protected final Color getSmallPriceLabelColor() {
		// Declared final, so subclasses cannot change this opaque dark green.
		return new Color(0.06f, 0.19f, 0f, 1f);
	}

	@Override
	protected void showBuySuccessTip() {
		// Replaces the base class's success tip with a plain toast.
		Toast.show("购买成功", 0);
	}

}
