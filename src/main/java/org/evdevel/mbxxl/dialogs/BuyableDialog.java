/*
 * Base for dialogs that sell something: it stores the paycode and price, adds a close button and a
 * hidden price notice label, and can draw a corner tag. Subclasses call their own init after this
 * constructor, so price is already set when createContent and createBuyButtonText read it. dobuy
 * sends the charge through Pay.doCharge. Success hides the dialog and calls showBuySuccessTip,
 * then onBuySuccess. Failure only calls onBuyFail and leaves the dialog open.
 */
package org.evdevel.mbxxl.dialogs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import java.util.HashMap;
import java.util.Map;

import org.evdevel.gdx.Game;
import org.evdevel.gdx.res.Resource;
import org.evdevel.gdx.res.SystemSkin;
import org.evdevel.gdx.ui.Group;
import org.evdevel.gdx.ui.VerticalGroup;
import org.evdevel.gdx.ui.interfaces.dialog.OnClickListener;
import org.evdevel.mbxxl.data.Config;
import org.evdevel.mbxxl.pay.Pay;
import org.evdevel.pay.interfaces.PayInterface;

/**
 * 基类可购买对话框
 */
public class BuyableDialog extends BaseDialog{
	/**
	 * Price in points, with 100 points to one yuan, as the tag text and the buy button text treat
	 * it.
	 */
	protected int price;
	/**
	 * Notice label placed on the top stage rather than inside the dialog, so show and hide must
	 * add and remove it.
	 */
	private Label lprice;
	protected String paycode;
	
	public BuyableDialog(String paycode, int price, String title) {
		super(title);
		init(paycode, price);
	}
	
	public BuyableDialog(String paycode, int price, String bk, String title){
		super(bk, title);
		init(paycode, price);
	}
	
	@Override
	protected void createContent(Group group) {
		// A null tag name means no tag at all; a positive price also adds a rotated price caption
		// under the tag name.
		String tagname = getTagName();
		if (tagname != null) {
			if(price > 0){
				Resource resource = Game.getGame().getResource();
				/** 绘制标签背景 */
				Group tag = new Group(resource.getDrawable("p1"));
				
				Vector2 pos = getTagPosition();
				tag.setPosition(pos.x, pos.y);
				/** 绘制标签名称 */
				Image name = new Image(resource.getDrawable(tagname));
				name.setOrigin(Align.center);
				
				name.setPosition(tag.getWidth() / 2 - name.getWidth() / 2 + 10,
						tag.getHeight() - name.getHeight() - 20);
				tag.addActor(name);
				
				/** 绘制标签背景价格 */
				VerticalGroup h1 = new VerticalGroup();
				h1.setMargin(-5);
				h1.addActor(new Label("仅需" + price + "点", SystemSkin.getSkin()));
				Label pricedes = new Label("（1元=100点）",SystemSkin.getSkin());
				pricedes.setAlignment(Align.center);
				pricedes.setFontScale(0.8f);
				h1.addActor(pricedes);
				h1.setOrigin(Align.center);
				// The caption is rotated -20 degrees and scaled to 0.6 about its center, then
				// placed just below the tag name.
				h1.setRotation(-20);
				h1.setScale(0.6f);
				tag.addActor(h1);
				h1.setPosition(tag.getWidth() / 2 - h1.getWidth() / 2 - 20, name.getY()-h1.getHeight()*h1.getScaleY()+10);	
				tag.setOrigin(Align.center);
				tag.setScale(0.9f);
				group.addActor(tag);
			}else{
				Resource resource = Game.getGame().getResource();
				// 绘制标签背景
				Group tag = new Group(resource.getDrawable("p1"));
				Vector2 pos = getTagPosition();
				tag.setPosition(pos.x, pos.y);
				// 绘制标签名称
				Image name = new Image(resource.getDrawable(tagname));
				name.setOrigin(Align.center);
				name.setPosition(tag.getWidth() / 2 - name.getWidth() / 2 - 3,
						tag.getHeight() - name.getHeight() - 30);
				tag.addActor(name);
				group.addActor(tag);
			}
		}
		super.createContent(group);
	}
	/** 购买文字 */
	protected Actor createBuyButtonText() {
		// Whole yuan amounts show without decimals: 600 gives "6元", while 150 gives "1.50元".
		String priceText;
		if(price%100 ==0){
			priceText = price/100 + "";
		}else{
			priceText = String.format("%.2f", price*1.0f/100);
		}
		Label label = new Label(priceText+"元", SystemSkin.getSkin());
		label.setAlignment(Align.center);
		label.setFontScale(1.3f);
		return label;
	}
	
	private void init(String paycode, int price) {
		this.price = price;
		this.paycode = paycode;
		//窗口关闭按钮
		if(Config.isPopup){
			// Config.isPopup picks the standard close button; otherwise one is placed at offsets
			// 40 and 95 from the right. Both call onClosedByCloseButton before hiding.
			setCloseButton(new OnClickListener() {
				@Override
				public void onClick(InputEvent event, float x, float y, Dialog pane) {
					onClosedByCloseButton();
					hide();
				}
			});
		}else{
			setCloseButtonRight(40, 95, new OnClickListener() {
				@Override
				public void onClick(InputEvent event, float x, float y, Dialog pane) {
					onClosedByCloseButton();
					hide();
				}
			});
		}
		
		if(Config.isPopup){
			lprice = new Label("信息费" + price / 100 + "元，由中国移动代收", SystemSkin.getSkin(),"putong");
			lprice.setFontScale(0.6f);
			lprice.setOrigin(Align.center);
		}else {
			lprice = new Label("信息费" + price / 100 + "元，由中国移动代收", SystemSkin.getSkin(),"putong");
			lprice.setFontScale(0.8f);
			lprice.setOrigin(Align.center);
		}
		lprice.setAlignment(Align.center);
		// Starts hidden; setPriceVisible turns it on.
		lprice.setVisible(false);
	}
	
	@Override
	public void show(Stage stage, Action action) {
		super.show(stage, action);
		getPriceLabelPosition(stage, lprice);
		// Centered horizontally at the bottom of the stage, and added to the top stage so it draws
		// above the dialog.
		lprice.setPosition(stage.getWidth()/2-lprice.getWidth()/2, 0);
		Game.getGame().getTopStage().addActor(lprice);
	}

	protected Vector2 getTagPosition() {
		return new Vector2(-70,0);
	}

	protected String getTagName() {
		return "jingbao";
	}
	
	protected Vector2 getPriceLabelPosition( Stage stage, Label label) {
		return new Vector2(stage.getWidth()/2 - label.getWidth()*label.getFontScaleX()/2, 10);
	}
	
	protected Color getSmallPriceLabelColor(){
		return new Color(0.16f, 0.14f, 0.14f, 0.8f);
	}

	/**
	 * Also removes the notice label, which lives outside the dialog's own actor tree.
	 */
	@Override
	public void hide() {
		super.hide();
		if(lprice!=null)
		lprice.remove();
	}
	
	protected void dobuy() {
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("paycode", paycode);
		data.put("price", price);
		data.put("name", Config.getGoodsName(paycode));
		// Charge data carries the paycode, the price and the goods name looked up from Config.
		Pay.doCharge(data, new PayInterface.PayCallBack() {
			@Override
			public void onSuccess(Map<String, Object> args) {
				// The label is removed before hiding. hide removes it again, which does nothing
				// more once the label has no parent.
				if(lprice!=null)
				lprice.remove();
				BuyableDialog.this.hide();
				showBuySuccessTip();
				onBuySuccess(args);
			}

			@Override
			public void onFail(Map<String, Object> args) {
				onBuyFail(args);
			}
		});
	}
	/** 支付成功后回调 */
	protected void onBuySuccess(Map<String, Object> args) {
		
	}
	/** 支付失败后回调 */
	protected void onBuyFail(Map<String, Object> args){}
	
	protected void showBuySuccessTip(){}

	/**
	 * 设置底部价格标签可见性
	 * @param visible
	 */
	public void setPriceVisible(boolean visible){
		if(lprice!=null)
			lprice.setVisible(visible);
	}
}
