/*
 * Abstract database access: updates bind Object arguments and return a count, selects bind String
 * arguments and return rows as a JSONArray.
 */
package org.evdevel.sqlite.interfaces;

import atg.taglib.json.util.JSONArray;

public abstract class Database {
	public abstract int executeUpdate(String sql, Object... args);

	public abstract JSONArray select(String sql, String... args);

	public abstract void close();
	public abstract int[] executeUpdates(String... sqls);
	
	public Database() {
	}
	
	public Database(String databasename) {
	}
}
