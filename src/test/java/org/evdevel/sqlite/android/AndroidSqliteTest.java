/*
 * Tests the Android SQLite helpers under Robolectric. SqliteManager's two path methods copy a
 * bundled asset database, one to external storage and one to the app's data directory.
 * AndroidSqlite is the Database wrapper whose select returns rows as JSON objects of string
 * values. The first test compares each copy with the asset byte for byte, then overwrites it to
 * show that a second call keeps the existing file. The second test runs updates and selects, then
 * a batch whose failing statement must undo the whole batch.
 */
package org.evdevel.sqlite.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.Application;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import atg.taglib.json.util.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.evdevel.sqlite.interfaces.Database;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AndroidSqliteTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void bothPathsCopyTheAssetDatabaseOnFirstUseOnly() throws Exception {
		// The asset is read whole here so that each copy can be compared with it byte for byte.
		InputStream in = app.getAssets().open("game.db");
		ByteArrayOutputStream asset = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		for (int len; (len = in.read(buf)) != -1;)
			asset.write(buf, 0, len);
		String external = SqliteManager.getDataBasePath(app, "org.vallator.ttxxl", "save.db", "game.db");
		String own = SqliteManager.getDataBasePathFromAppDataDir(app, "save.db", "game.db");
		assertEquals(Environment.getExternalStorageDirectory().getPath() + "/org.vallator.ttxxl/save.db", external);
		assertEquals(app.getApplicationInfo().dataDir + "/data_base/save.db", own);
		// Each copy is replaced with a single byte; if a later call copied again, the file would
		// regain the asset's length, so the size checks after the repeated calls prove the copy
		// happens on first use only.
		for (String path : new String[] { external, own }) {
			assertArrayEquals(asset.toByteArray(), Files.readAllBytes(Paths.get(path)));
			Files.write(Paths.get(path), new byte[] { 1 });
		}
		SqliteManager.getDataBasePath(app, "org.vallator.ttxxl", "save.db", "game.db");
		SqliteManager.getDataBasePathFromAppDataDir(app, "save.db", "game.db");
		assertEquals(1, Files.size(Paths.get(external)));
		assertEquals(1, Files.size(Paths.get(own)));

		// An asset that can't be read leaves no file, so a later call copies again.
		assertFalse(new File(SqliteManager.getDataBasePath(app, "org.vallator.ttxxl", "none.db", "none.db")).exists());
		assertFalse(new File(SqliteManager.getDataBasePathFromAppDataDir(app, "none.db", "none.db")).exists());
	}

	@Test
	public void selectGivesRowsOfStringsAndUpdatesCountTheirRows() throws Exception {
		// The database opened here is the asset copy in the data directory, so the bag and
		// signdata tables and their rows come from game.db.
		SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(
				SqliteManager.getDataBasePathFromAppDataDir(app, "game.db", "game.db"), null);
		Database db = new AndroidSqlite(database);
		// executeUpdate returns the number of rows changed: two bag rows have a goodsid other than
		// G002. The int argument binds alongside the string one.
		assertEquals(2, db.executeUpdate("update bag set count = count + ? where goodsid <> ?", 3, "G002"));
		assertEquals(0, db.executeUpdate("update bag set count = 9 where goodsid = ?", "G009"));
		JSONArray rows = db.select("select goodsid, count from bag where count > ? order by goodsid", "0");
		assertEquals(2, rows.length());
		assertEquals("G003", rows.getJSONObject(1).get("goodsid"));
		// Values come back as strings even for a numeric column, so count is compared with "3",
		// not 3.
		assertEquals("3", rows.getJSONObject(1).get("count"));
		assertEquals(0, db.select("select * from bag where goodsid = ?", "G009").length());
		// executeUpdates runs several statements as one batch and gives null when all of them
		// succeed.
		assertNull(db.executeUpdates("update bag set count = 5 where goodsid = 'G002'",
				"update signdata set continueday = 2, lastopdate = '2026-12-17'"));
		assertEquals("5", db.select("select count from bag where goodsid = 'G002'").getJSONObject(0).get("count"));
		assertEquals("2026-12-17 2", db.select("select lastopdate || ' ' || continueday as d from signdata")
				.getJSONObject(0).get("d"));
		try {
			// The second statement names a table that does not exist, so the call throws
			// SQLException. The checks after it show that no transaction is left open and that the
			// first statement's count = 7 was undone, with G002 still reading 5.
			db.executeUpdates("update bag set count = 7", "update nothing set count = 1");
			fail();
		} catch (SQLException e) {
		}
		assertFalse(database.inTransaction());
		assertEquals("5", db.select("select count from bag where goodsid = 'G002'").getJSONObject(0).get("count"));
	}
}
