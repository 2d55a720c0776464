/*
 * Shows a shop of three items. Each row has an icon bubble with a quantity badge, a name, a price
 * in points and a buy button. One listener is shared by all three buttons: it reads the row array
 * stored as the pressed button's user object and calls dobuy. dobuy sends the paycode and price to
 * Pay.doCharge. On success it grants the goods, shows a toast and calls the onBuySuccess hook; on
 * failure it calls onBuyFail. The close button calls onClosedByCloseButton and then hides the
 * dialog.
 */
package org.evdevel.mbxxl.dialogs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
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
import org.evdevel.gdx.ui.HorizontalGroup;
import org.evdevel.gdx.ui.Toast;
import org.evdevel.gdx.ui.VerticalGroup;
import org.evdevel.gdx.ui.interfaces.dialog.OnClickListener;
import org.evdevel.gdx.utils.ActorUtil;
import org.evdevel.mbxxl.data.Config;
import org.evdevel.mbxxl.data.UserData;
import org.evdevel.mbxxl.listeners.SoundEffectClickListener;
import org.evdevel.mbxxl.pay.Pay;
import org.evdevel.pay.interfaces.PayInterface;

public class ShopDialog extends BaseDialog {

	/**
	 * A single instance serves every buy button. The row is told apart by getListenerActor's user
	 * object, not by the listener. Indices used: 0 is the goods id, 3 the price, 4 the count and 5
	 * the paycode. For example, pressing the G002 row builds {G002=5} and calls
	 * dobuy(PAYCODE_SHUAXIN, PRICE_SHUAXIN, map).
	 */
	private SoundEffectClickListener listener = new SoundEffectClickListener(Color.PINK) {

		@Override
		public void onClick(InputEvent event, float x, float y) {
			Map<String, Integer> goodscount = new HashMap<String, Integer>();
			Object[] data = (Object[]) event.getListenerActor().getUserObject();
			// The casts require each row's layout to match the table below. The price must box to
			// Integer, or a ClassCastException is thrown at click time.
			goodscount.put((String) data[0], (Integer) data[4]);
			dobuy((String) data[5], (Integer) data[3], goodscount);
		}
	};

	public ShopDialog() {
		super("dialogbk2", "");
		init("z5", true);
	}

	@Override
	protected void onCreateContent(Group parent) {

		VerticalGroup v = new VerticalGroup();
		v.setMargin(8);
		// Each row is laid out as: goods id, drawable name, display name, price, count per
		// purchase and paycode. Every row sells 5 units.
		Object[][] data = new Object[][] {
				{ "G001", "shandian", "炸弹", Config.PRICE_SHANDIAN, 5, Config.PAYCODE_SHANDIAN },
				{ "G002", "shuaxin", "刷新", Config.PRICE_SHUAXIN, 5, Config.PAYCODE_SHUAXIN },
				{ "G003", "mobang", "变色", Config.PRICE_MOBANG, 5, Config.PAYCODE_MOBANG } };
		Resource resource = Game.getGame().getResource();

		for (Object[] d : data) {
			HorizontalGroup h = new HorizontalGroup(resource.getDrawable("b17"));
			h.setMargin(10);
			h.offx = 10;
			h.setGravity(HorizontalGroup.CENTER | HorizontalGroup.LEFT);
			Group group = new Group(resource.getDrawable("paopao"));
			Image icon = new Image(resource.getDrawable(d[1].toString()));
			icon.setPosition(group.getWidth() / 2 - icon.getWidth() / 2, group.getHeight() / 2 - icon.getHeight() / 2);
			group.addActor(icon);
			HorizontalGroup tag = new HorizontalGroup(resource.getDrawable("a16"));
			tag.addActor(new Label(d[4] + "", SystemSkin.getSkin()));
			group.addActor(tag);
			// The tag goes in the bubble's top-right corner. It is then scaled to 0.8 around its
			// own center, so it shrinks in place.
			tag.setPosition(group.getWidth() - tag.getWidth(), group.getHeight() - tag.getHeight());
			tag.setOrigin(Align.center);
			tag.setScale(0.8f);
			h.addActor(group);
			Label name = new Label(d[2] + "", SystemSkin.getSkin());
			name.setColor(0.87058824f, 0.14509805f, 0.3882353f, 1f);
			name.setFontScale(1f);
			name.setWidth(60);
			h.addActor(name);// 名字
			VerticalGroup v1 = new VerticalGroup();
			// The negative margin pulls the two price lines closer together.
			v1.setMargin(-15);
			Label price = new Label(d[3] + "点", SystemSkin.getSkin());
			price.setAlignment(Align.center);
			price.setFontScale(0.8f);
			price.setColor(0.87058824f, 0.14509805f, 0.3882353f, 1f);
			v1.addActor(price);
			// A smaller second line states the rate used to convert the point price.
			Label pricedes = new Label("（1元=100点）", SystemSkin.getSkin());
			pricedes.setAlignment(Align.center);
			pricedes.setFontScale(0.6f);
			pricedes.setColor(0.87058824f, 0.14509805f, 0.3882353f, 1f);
			v1.addActor(pricedes);
			Group g1 = new Group();
			g1.addActor(v1);
			// Wrapping the price stack in a fixed 120-wide group gives every row's price column
			// the same width, whatever its text. The x shift that follows moves only the inner
			// stack.
			g1.setSize(120, v1.getHeight());
			h.addActor(g1);// 价格
			v1.setX(-20);
			HorizontalGroup buy = new HorizontalGroup(resource.getDrawable("anniulvse"));
			buy.setSize(100, 80);
			buy.offy = 3;
			buy.addActor(ActorUtil.stretchImage(new Image(resource.getDrawable("goumai")), 0.5f));
			buy.setTouchable(Touchable.enabled);
			h.addActor(buy);
			v.addActor(h);
			// Applied after addActor, so the shift is relative to the x the row layout gave the
			// button.
			buy.setX(buy.getX() - 10);
			buy.addListener(listener);
			// Stores this row's array where the shared listener reads it on click.
			buy.setUserObject(d);
			h.setSize(h.getWidth() + 10, h.getHeight() + 8);
		}

		parent.addActor(v);
		// The parent is resized to fit the list plus 60 and 90 of padding. The list is positioned
		// afterwards, so its centering uses the new width.
		parent.setSize(v.getWidth() + 60, v.getHeight() + 90);
		v.setPosition(parent.getWidth() / 2 - v.getWidth() / 2, 30);
		setCloseButtonRight(50, 25, new OnClickListener() {

			@Override
			public void onClick(InputEvent event, float x, float y, Dialog dialog) {
				onClosedByCloseButton();
				hide();
			}
		});
	}

	/**
	 * goodsCounts is final because the anonymous callback captures it. The same map is handed to
	 * UserData.addGoodCount only on success, so a failed charge grants nothing.
	 */
	protected void dobuy(String paycode, int price, final Map<String, Integer> goodsCounts) {
		System.out.println(paycode + " " + price + " " + goodsCounts);
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("paycode", paycode);
		data.put("price", price);
		Pay.doCharge(data, new PayInterface.PayCallBack() {

			@Override
			public void onSuccess(Map<String, Object> args) {
				// Goods are granted before the toast and the hook, so onBuySuccess already sees
				// the updated counts.
				UserData.addGoodCount(goodsCounts);
				Toast.show("购买成功！", 0);
				onBuySuccess(args);
			}

			@Override
			public void onFail(Map<String, Object> args) {
				onBuyFail(args);
			}
		});
	}

	/**
	 * An empty hook, called after the goods have been granted and the toast shown.
	 */
	protected void onBuySuccess(Map<String, Object> args) {

	}

	/**
	 * An empty hook for a failed charge; nothing has been granted at this point.
	 */
	protected void onBuyFail(Map<String, Object> args) {

	}

}
