/*
 * Passes level 1 in one tap and exits. It then overwrites the user in memory and calls
 * UserData.load, checking that level, scores, the new-player flag and the bag come back from
 * storage. It also opens the game's SQLite file read-only to read the bag rows directly, and reads
 * the session.xml shared preferences to check that a user entry was written.
 */
package org.vallator.ttxxl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.vallator.ttxxl.Board.step;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.badlogic.gdx.Gdx;

import java.io.File;
import java.nio.file.Files;

import org.evdevel.mbxxl.data.User;
import org.evdevel.mbxxl.data.UserData;
import org.evdevel.sqlite.android.AndroidSqlite;
import org.evdevel.sqlite.android.SqliteManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SavedStateTest {

	@Test
	public void levelScoresFlagAndBagAreStoredAndReadBackOnTheNextStart() throws Exception {
		Screen.tapWhenSettled("wz14"); // the day's sign-in: 3 lightning, 2 wands into the bag
		Screen.tapWhenSettled("a1");
		// Fifteen 0s, ten in row 0 and five above them, form one group, so a single tap empties
		// the board.
		Board.set("0000000000", "00000");
		Board.tap(0, 0); // 1125, then the bonus for an empty board: level 1 passed
		step(() -> {
			if (Screen.settled("z6") == null)
				return false;
			Gdx.app.exit();
			return true;
		});
		Robolectric.buildActivity(PhoneActivity.class).create();
		assertNull(PhoneActivity.failure);

		// the next start: what is in memory goes, the game loads again from its stores
		User gone = UserData.getCurrentUser();
		// Every field gets a value a save never holds, so the asserts below pass only if load
		// replaces them from storage.
		gone.currentlev = -1;
		gone.maxscore = gone.score = -1;
		gone.newPlayer = false;
		UserData.load();
		User user = UserData.getCurrentUser();
		assertEquals(1, user.currentlev);
		// 3125 is 1125 for the fifteen-block clear plus 2000 for the empty board.
		assertEquals(3125, user.score);
		assertEquals(3125, user.maxscore);
		// newPlayer was set false just above, so true must come from storage.
		assertTrue(user.newPlayer);
		assertEquals(3, UserData.getGoodCount("G001"));
		assertEquals(2, UserData.getGoodCount("G003"));

		Application app = RuntimeEnvironment.getApplication();
		AndroidSqlite db = new AndroidSqlite(SQLiteDatabase.openDatabase(
				SqliteManager.getDataBasePathFromAppDataDir(app, "game.db", "game.db"), null, SQLiteDatabase.OPEN_READONLY));
		// The bag table keeps a row for G002 at count 0 even though no shuffle was given, and
		// counts read back as strings.
		assertEquals("[{\"goodsid\":\"G001\",\"count\":\"3\"},{\"goodsid\":\"G002\",\"count\":\"0\"},{\"goodsid\":\"G003\",\"count\":\"2\"}]",
				db.select("select goodsid,count from bag order by goodsid").toString());
		File prefs = new File(app.getApplicationInfo().dataDir, "shared_prefs/session.xml");
		assertTrue(new String(Files.readAllBytes(prefs.toPath()), "UTF-8").contains("name=\"user\""));
	}
}
