/*
 * Shows the daily sign-in dialog. It reads the stored streak index and last sign date from the
 * signdata table, shows the current and next day's rewards from a fixed seven-entry table, and
 * offers a claim button only when today's date differs from the stored one. Clicking the button
 * calls onBuySuccess, which grants the current entry's goods, advances the index with wrap-around
 * and writes today's date and that index back. onCreateContent must run before onBuySuccess,
 * because it sets currentindex, the entry that gets granted.
 */
package org.evdevel.mbxxl.dialogs;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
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
import org.evdevel.mbxxl.res.Res;
import org.evdevel.sqlite.interfaces.Database;

public class SignDialog extends BuyableDialogEx
{
	/**
	 * Index read from the database; after a claim it holds the next entry to grant.
	 */
	private int continueday = 0;
	/**
	 * yyyyMMdd, so a plain string compare with the stored date tells whether today was already
	 * claimed.
	 */
	private SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
	/**
	 * Row of data shown as today's reward and granted on claim; -1 until onCreateContent runs.
	 */
	private int currentindex = -1;
	
	/**
	 * Each row is one day, a semicolon list of id x count : flag; "G001x3:0" parses to goods G001,
	 * count 3, flag 0, and flag 1 adds the pulsing badge in createItem.
	 */
	private Object[][] data = new Object[][]{{"G001x3:0;G003x2:1"},{"G003x3:0;G001x2:1"},{"G002x3:0;G003x2:1"},
		{"G001x3:0;G002x2:1"},{"G003x3:0;G002x2:1"},{"G002x3:0;G001x2:1"},{"G001x3:0;G003x2:1"}};
	public SignDialog() {
		super(Config.PAYCODE_DALIYCHARGE, Config.PRICE_DALIYCHARGE);
		init("wz11", true);
	}
	
	/**
	 * Claim button handler: puts paycode and price in a map, shows the success toast and calls
	 * onBuySuccess, which grants the reward and closes the dialog. The local map shadows the
	 * reward table field.
	 */
	private SoundEffectClickListener listener = new SoundEffectClickListener(Color.PINK) {
		@Override
		public void onClick(InputEvent event, float x, float y) {
			Map<String, Object> data = new HashMap<String, Object>();
			data.put("paycode", paycode);
			data.put("price", price);
			
			Toast.show("签到成功！", 0);
			onBuySuccess(data);
		}
	};
	
	@Override
	protected void onCreateContent(org.evdevel.gdx.ui.Group parent) {
		try {
			Database db = Game.getGame().getContext().getDatabase();
			JSONObject object;
			try {
				object = db.select("select * from signdata where name=?", "sign").getJSONObject(0);
			} catch (Exception e) {
				object = new JSONObject();
			}
			
			db.close();
			continueday = object.has("continueday")?object.getInt("continueday"): 0;
			String lastopdate = object.has("lastopdate")?object.getString("lastopdate"): "";
			
			VerticalGroup vGroup = new VerticalGroup();
			vGroup.setMargin(10);
			// now was formatted once, when the dialog was built.
			boolean signed = now.equals(lastopdate);
			// The stored continueday is the index of the next reward. If today is already claimed,
			// step back one to show the claimed entry greyed out; the result wraps into
			// 0..data.length-1, e.g. -1 -> 6.
			currentindex = signed ? continueday - 1 : continueday;
			if(currentindex < 0)
				currentindex = data.length - 1;
			
			// Guards a stored index past the table, e.g. 7 becomes 0.
			if(currentindex >= data.length)
				currentindex = 0;
			
			// Preview of the following day, wrapping 6 to 0.
			int nextindx = currentindex + 1;
			if(nextindx >= data.length)
				nextindx = 0;
			vGroup.addActor(createItem(data[currentindex], "q21", signed));
			vGroup.addActor(createItem(data[nextindx], "q22", false));
			
			HorizontalGroup buttonGroup = new HorizontalGroup();
			buttonGroup.setSize(vGroup.getWidth(), 120);
			
			// Already claimed: a static image replaces the button and the price is hidden.
			if(signed){
				Image image = new Image(Game.getGame().getResource().getDrawable("wz15"));
				buttonGroup.addActor(image);
				setPriceVisible(false);
			}else{
				HorizontalGroup buy = new HorizontalGroup(resource.getDrawable("anniulvse"));
				buy.offy = 8;
				buy.setTouchable(Touchable.enabled);
				buy.addActor(new Image(Game.getGame().getResource().getDrawable("wz14")));
				buttonGroup.addActor(buy);
				buy.setOrigin(Align.center);
				// Endless squash and stretch: 0.4 s to 1.05 by 0.9, then 0.4 s to 0.9 by 1.05.
				buy.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.05f, 0.9f, 0.4f), Actions.scaleTo(0.9f, 1.05f, 0.4f))));
				buy.addListener(listener);
			}
			vGroup.addActor(buttonGroup);
			parent.addActor(vGroup);
			
			// Centres the column horizontally, 35 units above the parent's bottom.
			vGroup.setPosition(parent.getWidth() / 2 - vGroup.getWidth() / 2, 35);
		} catch (Exception e) {
		}
	}
	
	
	/**
	 * Today's date, computed once at construction.
	 */
	private String now = format.format(new Date());
	
	Resource resource = Game.getGame().getResource();
	
	@SuppressWarnings("deprecation")
	private Actor createItem(Object[] data, String text, boolean signed){
		HorizontalGroup horizontalGroup = new HorizontalGroup(resource.getDrawable("itembg"));
		horizontalGroup.setGravity(HorizontalGroup.CENTER);
		horizontalGroup.setMargin(10);
		
		HorizontalGroup date = new HorizontalGroup(resource.getDrawable(text));
		horizontalGroup.addActor(date);
		
		String rwstr = data[0].toString();
		String[] rws = rwstr.split(";");
		int index = 0;
		for (String rw : rws) {
			String[] info = rw.split("x");
			String goodsid = info[0];
			String[] countstr = info[1].split(":");
			String goodscount = countstr[0];
			String flag = countstr[1];
			String iconname = Res.getGoodsIcon(goodsid);
			// Ids with no icon are skipped entirely, and index counts only shown icons, so a plus
			// sign never leads the row.
			if(iconname != null){
				if(index > 0){
					Image plus = new Image(resource.getDrawable("jia"));
					plus.setScaling(Scaling.stretch);
					horizontalGroup.addActor(plus);
				}
				final Group group = new Group(resource.getDrawable("di01"));
				Image icon = new Image(resource.getDrawable(iconname));
				icon.setScaling(Scaling.stretch);
				group.addActor(icon);
				icon.setPosition(group.getWidth() / 2 - icon.getWidth() / 2, group.getHeight() / 2 - icon.getHeight() / 2);
				
				if(flag.equals("1")){
					HorizontalGroup zengsong = new HorizontalGroup(resource.getDrawable("p1"));
					zengsong.addActor(new Image(resource.getDrawable("zengsong")));
					zengsong.setSize(zengsong.getWidth() * 0.8f, zengsong.getHeight() * 0.8f);
					group.addActor(zengsong);
					// The badge sits partly left of and above the icon frame's origin and pulses
					// 0.5 s each way.
					zengsong.setPosition(-60, 40);
					zengsong.setOrigin(Align.center);
					zengsong.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.1f, 0.9f, 0.5f), Actions.scaleTo(0.9f, 1.1f, 0.5f))));
				}
				Group countGroup = new Group(resource.getDrawable("a16"));
				countGroup.setOrigin(Align.center);
				Label countLabel = new Label(goodscount + "", SystemSkin.getSkin(), "putong");
				countLabel.setPosition(countGroup.getWidth() / 2 - countLabel.getWidth() / 2,
						countGroup.getHeight() / 2 - countLabel.getHeight() / 2 + 3);
				countGroup.addActor(countLabel);
				group.addActor(countGroup);
				// The count badge overlaps the frame's top-right corner, 5 units past the right
				// edge and 10 past the top.
				countGroup.setPosition(group.getWidth() - countGroup.getWidth() + 5,
						group.getHeight() - countGroup.getHeight() + 10);

				horizontalGroup.addActor(group);
				index++;
			}
		}
		if(signed)
			horizontalGroup.setColor(Color.GRAY);
		// Pads the laid-out row by 4 in width and 10 in height.
		horizontalGroup.setSize(horizontalGroup.getWidth() + 4, horizontalGroup.getHeight() + 10);
		return horizontalGroup;
	}
	
	@Override
	protected String getTagName() {
		return null;
	}
	
	@Override
	protected void onBuySuccess(Map<String, Object> args) {
		Database db = Game.getGame().getContext().getDatabase();
		
		Map<String, Integer> counts = new HashMap<String, Integer>();
		String[] ss = data[currentindex][0].toString().split(";");
		for (String s : ss) {
			String[] rwinfo = s.split("x");
			String countstr = rwinfo[1].split(":")[0];
			counts.put(rwinfo[0], Integer.parseInt(countstr));
		}
		UserData.addGoodCount(counts);
			
		// Stores the next entry, so 6 advances to 7 and wraps to 0; the update has no where clause
		// and so writes every row of signdata.
		currentindex++;
		if(currentindex >= data.length)
			currentindex = 0;
		
		db.executeUpdate("update signdata set lastopdate=?,continueday=?", now ,currentindex);
		db.close();
		hide();
	}
}
