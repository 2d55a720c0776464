/*
 * Implements Database over an SQLiteDatabase supplied by the caller, who keeps ownership because
 * close does nothing. Queries return each row as a JSON object keyed by column name, updates
 * report the affected row count, and batches run in one transaction.
 */
package org.evdevel.sqlite.android;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONObject;

import org.evdevel.sqlite.interfaces.Database;

public class AndroidSqlite extends Database {

	private SQLiteDatabase database;

	public AndroidSqlite(SQLiteDatabase database) {
		this.database = database;
	}


	@Override
	public JSONArray select(String sql, String... args) {
		// Every column is read with getString, so numbers come back as text: a row id=1, name=x
		// becomes {"id":"1","name":"x"}. An empty result leaves the cursor after last, giving an
		// empty array.
		Cursor cur = database.rawQuery(sql, args);
		JSONArray array = new JSONArray();
		cur.moveToFirst();
		while (!cur.isAfterLast()) {
			String name;
			int count = cur.getColumnCount();
			JSONObject object = new JSONObject();
			for (int i = 0; i < count; i++) {
				name = cur.getColumnName(i);
				try {
					object.put(name, cur.getString(i));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			array.put(object);
			cur.moveToNext();
		}
		cur.close();
		return array;
	}

	@Override
	public int executeUpdate(String sql, Object... args) {
		database.execSQL(sql, args);
		// changes() counts the rows touched by the most recent statement, so it must run right
		// after execSQL on the same database.
		String sl = "select changes() as c";
		Cursor c = database.rawQuery(sl, null);
		int ef = 0;
		if (c.moveToFirst()) {
			ef = c.getInt(0);
		}
		c.close();
		return ef;
	}

	@Override
	public void close() {
	}

	@Override
	public int[] executeUpdates(String... sqls) {
		// If any statement throws, endTransaction runs without setTransactionSuccessful, so the
		// whole batch is rolled back and the exception propagates.
		database.beginTransaction();
		try {
			for (String sql : sqls) {
				database.execSQL(sql);
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
		return null;

	}

}
