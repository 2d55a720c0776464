/*
 * Builds a purchase dialog that offers a bundle of 5 shandian and 4 mobang, shown as two bubbles
 * joined by a plus sign above a pink message and a pulsing buy button. The button calls the
 * inherited dobuy, which starts the purchase flow. onBuySuccess grants the matching counts of G001
 * and G003 and then calls onDone, an empty hook for subclasses to override. The remaining
 * overrides give the base class the small price label's color, the price label's position and the
 * tag name.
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
import org.evdevel.mbxxl.data.Config;
import org.evdevel.mbxxl.data.UserData;
import org.evdevel.mbxxl.listeners.SoundEffectClickListener;

public class MaxScoreDialog extends BuyableDialogEx {

	public MaxScoreDialog() {
		super(Config.PAYCODE_MAXSCORE, Config.PRICE_MAXSCORE);
		init("shijiezgf", true);
	}

	@Override
	protected void onCreateContent(org.evdevel.gdx.ui.Group parent) {
		Resource mResource = Game.getGame().getResource();

		Group contentGroup = new Group();
		// The group takes the base class's content size so that the centering arithmetic below has
		// a real width to work from.
		contentGroup.setSize(getContentSize().width, getContentSize().height);

		HorizontalGroup horizontalGroup = new HorizontalGroup();
		horizontalGroup.setMargin(15);
		Group shandianGroup = onCreateGroup(mResource, "shandian", 5);// 破记录赠送
		horizontalGroup.addActor(shandianGroup);

		Image plusImage = new Image(mResource.getDrawable("jia"));
		horizontalGroup.addActor(plusImage);

		Group mobangGroup = onCreateGroup(mResource, "mobang", 4);// 破记录赠送
		horizontalGroup.addActor(mobangGroup);

		// The width is computed rather than measured: two bubble widths, the plus image and 50 of
		// padding. This assumes both bubbles share the paopao background. For example, 100-wide
		// bubbles and a 40-wide plus give 290.
		horizontalGroup.setSize(shandianGroup.getWidth() * 2 + plusImage.getWidth() + 50, shandianGroup.getHeight()
				+ 40);

		// Centered horizontally. The fixed y of 160 stacks the row above the label at 130 and the
		// button at 10.
		horizontalGroup.setPosition(contentGroup.getWidth() / 2 - horizontalGroup.getWidth() / 2, 160);
		contentGroup.addActor(horizontalGroup);

		Label label = new Label("恭喜本关分数打破世界纪录！", SystemSkin.getSkin(), "pink");
		label.setPosition(contentGroup.getWidth() / 2 - label.getWidth() / 2, 130);
		contentGroup.addActor(label);

		HorizontalGroup btn_buy = new HorizontalGroup(mResource.getDrawable("anniulvse"));
		btn_buy.offy = 8;
		btn_buy.setTouchable(Touchable.enabled);
		btn_buy.addActor(createBuyButtonText());
		// The origin must be the center before the scale action runs, so the button pulses in
		// place rather than from its corner.
		btn_buy.setOrigin(Align.center);
		// The loop alternates 1.05×0.9 and 0.9×1.05 every 0.4 s, forever.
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
		// Centers the content horizontally inside the parent and sets it 20 up from the parent's
		// bottom.
		contentGroup.setPosition(parent.getWidth() / 2 - contentGroup.getWidth() / 2, 20);
	}

	@Override
	protected void onBuySuccess(Map<String, Object> args) {
		// Each id pairs by index with a count: G001 gets 5 and G003 gets 4. These match the
		// numbers drawn on the shandian and mobang bubbles.
		UserData.addGoodCount(new String[] { "G001", "G003" }, new int[] { 5 /* 炸弹 */, 4 /* 变色 */ });
		onDone();
	}

	protected void onDone() {
	}

	/**
	 * Builds one bubble: the icon is scaled 1.2 and centered, and a count badge is set up and to
	 * the right of center. In libGDX getWidth ignores scale, so the centering offsets multiply by
	 * 1.2 by hand.
	 */
	private Group onCreateGroup(Resource mResource, String name, int count) {
		Group group = new Group(mResource.getDrawable("paopao"));
		Image iconImage = new Image(mResource.getDrawable(name));
		iconImage.setScale(1.2f);
		iconImage.setPosition(group.getWidth() / 2 - iconImage.getWidth() * 1.2f / 2, group.getHeight() / 2 - iconImage
				.getHeight()
				* 1.2f / 2);
		group.addActor(iconImage);
		Group iconNum = new Group(mResource.getDrawable("a16"));
		Label countLabel = new Label(count + "", SystemSkin.getSkin(), "putong");
		// Centers the count inside the badge, then lifts it 3 units.
		countLabel.setPosition(iconNum.getWidth() / 2 - countLabel.getWidth() / 2, iconNum.getHeight() / 2
				- countLabel.getHeight() / 2 + 3);
		iconNum.addActor(countLabel);
		iconNum.setPosition(group.getWidth() / 2 + 20, group.getHeight() / 2 + 40);
		group.addActor(iconNum);
		return group;
	}

	@Override
	protected Color getSmallPriceLabelColor() {
		// A dark grey drawn at half opacity.
		return new Color(0.16f, 0.14f, 0.14f, 0.5f);
	}

	@Override
	protected Vector2 getPriceLabelPosition(Stage stage, Label label) {

		// Centers the label on the stage using its scaled width, width × font scale, at a fixed y
		// of 85. For example, a stage 480 wide and a label 100 wide at scale 0.8 give x = 240 − 40
		// = 200.
		return new Vector2(stage.getWidth() / 2 - label.getWidth() * label.getFontScaleX() / 2, 85);
	}

	@Override
	protected String getTagName() {
		return "jingxi";
	}
}
