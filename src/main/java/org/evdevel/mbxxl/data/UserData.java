/*
 * Static front for the player's state: a User held in the session and a cache of item counts
 * mirrored in the bag table. load must run first, since it fetches the session, creates a
 * new-player User when none is stored and fills the cache; save and newGame need both. Count
 * changes update the cache and the table together, and each method opens and closes its own
 * Database.
 */
package org.evdevel.mbxxl.data;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.evdevel.data.Session;
import org.evdevel.gdx.Game;
import org.evdevel.sqlite.interfaces.Database;

public class UserData {
	private static UserData userData = new UserData();
	private User user;

	private Map<String, Integer> goodscount = new HashMap<String, Integer>();
	private Session session;

	private void loadData() {
		// The session is fetched once and reused by saveData.
		if (session == null)
			session = Game.getGame().getContext().getSession();
		user = (User) session.get("user");
		if (user == null) {
			user = new User();
			user.currentlev = 0;
			user.newPlayer = true;
			session.set("user", user);
		}

		Database db = Game.getGame().getContext().getDatabase();

		// Rows whose goodsid or count cannot be read are skipped. Calling load again overwrites
		// cached ids but keeps any that are no longer in the table.
		JSONArray array = db.select("select goodsid,count from bag");
		for (int i = 0; i < array.length(); i++) {
			try {
				JSONObject object = array.getJSONObject(i);
				goodscount.put(object.getString("goodsid"), object.getInt("count"));
			} catch (Exception e) {
			}
		}

		db.close();
	}

	private void saveData() {
		session.set("user", user);
		session.save();
	}

	public static void load() {
		userData.loadData();
	}

	public static void save() {
		userData.saveData();
	}

	public static User getCurrentUser() {
		return userData.user;
	}

	public static int getGoodCount(String goodid) {
		Integer count = userData.goodscount.get(goodid);
		if (count == null) {
			count = 0;
		}
		return count.intValue();
	}

	public static void addGoodCount(String goodid, int count) {
		int num = getGoodCount(goodid);
		num += count;
		userData.goodscount.put(goodid, num);
		Database db = Game.getGame().getContext().getDatabase();
		// The UPDATE only changes an existing bag row for the id, while the cache is raised either
		// way. Adding 3 to a cached 2 stores 5.
		db.executeUpdate("update bag set count=count+" + count + " where goodsid=?", goodid);
		db.close();
	}

	public static void setGoodCount(String goodid, int count) {
		userData.goodscount.put(goodid, count);

		Database db = Game.getGame().getContext().getDatabase();
		db.executeUpdate("update bag set count=? where goodsid=?", count + "", goodid);
		db.close();
	}

	/**
	 * goodids and counts are parallel, so counts needs at least goodids.length entries. One
	 * Database serves every update.
	 */
	public static void addGoodCount(String[] goodids, int[] counts) {
		Database db = Game.getGame().getContext().getDatabase();
		for (int i = 0; i < goodids.length; i++) {
			int num = getGoodCount(goodids[i]);
			num += counts[i];
			userData.goodscount.put(goodids[i], num);
			db.executeUpdate("update bag set count=count+" + counts[i] + " where goodsid=?", goodids[i]);
		}
		db.close();
	}

	public static void addGoodCount(Map<String, Integer> data) {
		Database db = Game.getGame().getContext().getDatabase();
		for (Map.Entry<String, Integer> entry : data.entrySet()) {
			int num = getGoodCount(entry.getKey());
			num += entry.getValue();
			userData.goodscount.put(entry.getKey(), num);
			db.executeUpdate("update bag set count=count+" + entry.getValue() + " where goodsid=?", entry.getKey());
		}
		db.close();
	}

	public static void newGame() {
		userData.user.currentlev = 0;
		userData.user.score = 0l;
		save();
	}
	
	
	public static boolean isCanSign(){
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		Database db = Game.getGame().getContext().getDatabase();
		//先查找签到表有没有今天的签到记录，没有的话可以签到
		JSONArray array = db.select("select * from signdata where name=? and lastopdate=?","sign",format.format(new Date()));
		db.close();
		return array.length()==0;
	}
	
	public static boolean isBuyAtLev(String paycode,int levid){
		Database db = Game.getGame().getContext().getDatabase();
		//查找该关卡是否有此付费代码的购买记录
		JSONArray array = db.select("select * from buyrecord where levid=? and paycode=?",levid+"",paycode);
		db.close();
		return array.length()>0;
	}
	
	public static void recordBuyAtLev(String paycode,int levid){
		Database db = Game.getGame().getContext().getDatabase();
		// REPLACE inserts the row, first deleting any existing row it would clash with on a unique
		// key. isBuyAtLev then finds it for that level and code.
		db.executeUpdate("replace into buyrecord(levid,paycode)values(?,?)", levid+"",paycode);
		db.close();
	}
}
