/*
 * Plays level 1 twice on boards laid out with Board.set. The first board leaves no group after one
 * pair, so the level fails with 11 blocks left and the offers are declined back to the menu. The
 * second board is cleared by three taps on groups of 5, 6 and 15, so the level passes into level
 * 2. Each stage is checked through the rows, the score texts and the stored user.
 */
package org.vallator.ttxxl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.vallator.ttxxl.Board.step;
import static org.vallator.ttxxl.Board.texts;

import com.badlogic.gdx.Gdx;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {

	@Test
	public void tapsClearGroupsScoreAndEndTheLevelFailedThenPassed() {
		Screen.tapWhenSettled("wz14");
		Screen.tapWhenSettled("a1");
		// level 1, failed: rows from the bottom, digits are colours
		Board.set("0023412341", ".1.2.3");
		Board.tap(0, 2); // a lone block
		step(() -> {
			if (Board.idle() == null)
				return false;
			// Board.tap takes row then column, so (0, 2) is the 2 between a 0 and a 3 with nothing
			// above it; no group means no change.
			assertEquals("0023412341/.1.2.3", Board.rows());
			assertEquals(0, Board.stored().score);
			return true;
		});
		Board.tap(0, 0); // the pair: column 0 empties, the block above falls, the rest closes up
		step(() -> {
			if (Screen.settled("z2") == null) // no group left: 11 over, the clear-all offer
				return false;
			// Row 0 loses its two 0s and the 1 above column 1 falls in. Column 0 is then empty, so
			// every column moves left: "0023412341" becomes "123412341", and ".1.2.3" becomes
			// "..2.3". That leaves 9 + 2 = 11 blocks.
			assertEquals("123412341/..2.3", Board.rows());
			assertTrue(texts().contains("2连消20分"));
			assertEquals(20, Board.stored().score);
			return true;
		});
		Screen.tapWhenSettled("cha");
		// With 11 blocks left the extra bonus is 0.
		step(() -> texts().containsAll(Arrays.asList("剩余水果：11", "额外积分：0")));
		step(() -> Screen.settled("ttzctz") != null); // the continue offer
		Screen.tapWhenSettled("cha");
		step(() -> {
			if (Screen.settled("a1") == null)
				return false;
			// A failed level leaves currentlev at 0 and keeps the 20 points earned.
			assertEquals(0, Board.stored().currentlev);
			assertEquals(20, Board.stored().score);
			return true;
		});
		// level 1 again, passed
		step(() -> Screen.settled("Z0") != null); // the menu offers the new-player gift
		Screen.tapWhenSettled("cha");
		Screen.tapWhenSettled("a1");
		// Column 0 holds five 1s and column 2 holds six 2s. The four columns of 0s hold 15 blocks,
		// and 3, 4 and 3 stay behind. Each clear empties a whole column, so the next tap at row 0
		// hits the next group after the shift left.
		Board.set("1324000003", "1.2.00000", "1.2.00000", "1.2", "1.2", "..2");
		Board.tap(0, 0);
		step(() -> Screen.image("GOOD") != null && texts().contains("5连消125分"));
		Board.tap(0, 1);
		step(() -> Screen.image("Great") != null && texts().contains("6连消180分"));
		Board.tap(0, 2);
		step(() -> {
			assertNotNull(Screen.image("Amazing"));
			assertNotNull(Screen.image("guoguan"));
			// Each clear of n blocks shows n²×5 points: 2→20, 5→125, 6→180, 15→1125.
			assertTrue(texts().contains("15连消1125分"));
			return true;
		});
		step(() -> texts().containsAll(Arrays.asList("剩余水果：3", "额外积分：1820")));
		step(() -> Screen.settled("z6") != null); // the pass dialog
		Screen.tapWhenSettled("cha");
		step(() -> {
			if (!texts().containsAll(Arrays.asList("关卡：2", "目标分数：3000")))
				return false;
			assertTrue(texts().containsAll(Arrays.asList("第2关", "3000", "3250")));
			assertEquals(1, Board.stored().currentlev);
			// The three clears give 125 + 180 + 1125 = 1430, and the 1820 bonus for 3 blocks left
			// brings it to 3250. The 20 from the failed try is not added, as starting from a1
			// resets the score (see NewGameTest).
			assertEquals(3250, Board.stored().score);
			assertEquals(3250, Board.stored().maxscore);
			Gdx.app.exit();
			return true;
		});
		Robolectric.buildActivity(PhoneActivity.class).create();

		assertNull(PhoneActivity.failure);
	}
}
