/*
 * Purchase dialog that shows a strip of five colored icons, a line announcing a bonus score and a
 * pulsing buy button that calls dobuy. The score field drives both the label text and the value
 * passed to done after a successful purchase, so the two always match. Pressing the close button
 * calls onCancel instead. Both hooks are empty for subclasses to fill in, and no success toast is
 * shown.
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
import org.evdevel.gdx.utils.ActorUtil;
import org.evdevel.mbxxl.data.Config;
import org.evdevel.mbxxl.listeners.SoundEffectClickListener;

public class KillAllStarDialog extends BuyableDialogEx{

	/**
	 * Shown in the label as "额外获得2000积分！" and passed unchanged to done on success.
	 */
	private int score = 2000;
	public KillAllStarDialog() {
		super(Config.PAYCODE_KILLALLSTAR,Config.PRICE_KILLALLSTAR);
		init("z2", "di2", true);
	}
	@Override
	protected void onCreateContent(Group parent) {
		Resource mResource = Game.getGame().getResource();
		Group contentGroup = new Group();
		HorizontalGroup horizontalGroup = new HorizontalGroup(mResource.getDrawable("itembg"));
		horizontalGroup.setMargin(5f);
		String[] namesStrings = new String[]{"lan","lv","zise","huang","hong"};
		for(int i=0;i<namesStrings.length;i++){
			// Each icon is stretched by ActorUtil with a factor of 1.3 and added in array order.
			Image iconImage = ActorUtil.stretchImage(new Image(mResource.getDrawable(namesStrings[i])), 1.3f);
			horizontalGroup.addActor(iconImage);
		}
		
		// Adds 20 of padding to the size the group reached after holding all five icons.
		horizontalGroup.setSize(horizontalGroup.getWidth()+20, horizontalGroup.getHeight()+20);
		horizontalGroup.setPosition(contentGroup.getWidth()/2-horizontalGroup.getWidth()/2, 180);
		contentGroup.addActor(horizontalGroup);


		Label label = new Label("额外获得"+score+"积分！", SystemSkin.getSkin(),"pink");
		label.setPosition(contentGroup.getWidth()/2-label.getWidth()/2, 140);
		contentGroup.addActor(label);

		HorizontalGroup btn_buy = new HorizontalGroup(mResource.getDrawable("anniulvse"));
		btn_buy.offy = 8f;
		btn_buy.setTouchable(Touchable.enabled);
		btn_buy.addActor(createBuyButtonText());
		// Scales the pulse below around the button's center.
		btn_buy.setOrigin(Align.center);
		btn_buy.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.05f, 0.9f, 0.4f), Actions.scaleTo(0.9f, 1.05f, 0.4f))));
		btn_buy.setPosition(contentGroup.getWidth()/2 - btn_buy.getWidth()/2, 20);
		btn_buy.addListener(new SoundEffectClickListener(Color.PINK) {
			@Override
			public void onClick(InputEvent event, float x, float y) {
				dobuy();
			}
		});
		contentGroup.addActor(btn_buy);
		parent.addActor(contentGroup);
		contentGroup.setPosition(parent.getWidth()/2 - contentGroup.getWidth()/2, 20);
	}
	
	@Override
	protected String getTagName(){
		return null;
	}

	@Override
	protected void onClosedByCloseButton() {
		onCancel();
	}
	protected void onCancel() {
		
	}
	@Override
	protected void onBuySuccess(Map<String, Object> args) {
		// Passes the same score the label shows, so changing the field changes both.
		done(score);
	}
	/**
	 * Empty hook that receives the bonus score; subclasses decide how to apply it.
	 */
	protected void done(int addedScore) {}

	@Override
	protected Color getSmallPriceLabelColor() {
		return new Color(0.16f, 0.14f, 0.14f, 0.5f);
	}
	@Override
	protected void showBuySuccessTip() {
		
	}
	@Override
	protected Vector2 getPriceLabelPosition(Stage stage, Label label) {
		// Centers the label by its width times its font scale, with y fixed at 85.
		return new Vector2(stage.getWidth()/2-label.getWidth()*label.getFontScaleX()/2, 85);
	}
}
