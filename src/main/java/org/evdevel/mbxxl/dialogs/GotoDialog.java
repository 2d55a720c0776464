/*
 * Purchase dialog whose text says the level is nearly passed. It shows an image, that line and a
 * pulsing buy button that calls dobuy, with the pay code and price taken from Config constants.
 * Both outcomes lead into overridable hooks: the close button calls onCancel and a successful
 * purchase calls onDone, and both are empty here. The routing methods are final, so subclasses can
 * only react through the hooks. showBuySuccessTip is empty, so no toast appears.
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
import org.evdevel.gdx.ui.VerticalGroup;
import org.evdevel.mbxxl.data.Config;
import org.evdevel.mbxxl.listeners.SoundEffectClickListener;

public class GotoDialog extends BuyableDialogEx{

	public GotoDialog() {
		super(Config.PAYCODE_GOTO,Config.PRICE_GOTO);
		init("ttzctz", "di2", true);
	}

	@Override
	protected void onCreateContent(Group parent) {
		Resource mResource = Game.getGame().getResource();
		Group contentGroup = new Group();
		VerticalGroup verticalGroup = new VerticalGroup();
		verticalGroup.setMargin(10);
		Image qingzhuImage = new Image(mResource.getDrawable("b13"));
		verticalGroup.addActor(qingzhuImage);
		Label label = new Label("距成功过关只差一点儿了！", SystemSkin.getSkin(),"pink");
		label.setPosition(contentGroup.getWidth()/2-label.getWidth()/2, 180);
		verticalGroup.addActor(label);
		verticalGroup.setPosition(contentGroup.getWidth()/2-verticalGroup.getWidth()/2, 130);
		contentGroup.addActor(verticalGroup);

		HorizontalGroup btn_buy = new HorizontalGroup(mResource.getDrawable("anniulvse"));
		btn_buy.offy = 8f;
		btn_buy.setTouchable(Touchable.enabled);
		btn_buy.addActor(createBuyButtonText());
		// Scales the pulse around the button's center rather than its lower-left corner.
		btn_buy.setOrigin(Align.center);
		// Alternates 1.05 x 0.9 and 0.9 x 1.05 over 0.4 s each, repeating without end.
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
		contentGroup.setPosition(parent.getWidth()/2 - contentGroup.getWidth()/2, 40);
	}
	@Override
	protected void showBuySuccessTip() {
		
	}
	@Override
	protected final void onClosedByCloseButton() {
		onCancel();
	}
	protected void onCancel() {
		
	}
	@Override
	protected final void onBuySuccess(Map<String, Object> args) {
		onDone();
	}
	protected void onDone() {
		
	}
	@Override
	protected Color getSmallPriceLabelColor() {
		return new Color(0.16f, 0.14f, 0.14f, 0.5f);
	}
	@Override
	protected String getTagName(){
		return null;
	}
	@Override
	protected Vector2 getPriceLabelPosition(Stage stage, Label label) {
		// Centers the label by its width times its font scale, at a fixed height of 140.
		return new Vector2(stage.getWidth()/2-label.getWidth()*label.getFontScaleX()/2, 140);
	}
	@Override
	protected Vector2 getTagPosition() {
		return new Vector2(-70,140);
	}
}
