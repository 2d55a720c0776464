/*
 * Checks that starting a game resets the progress stored before it. The sign-in is closed with
 * wz14, a user at level 4 with scores is saved, then a1 starts a game. The steps wait for the
 * level-1 intro, then for an idle board of 100 blocks, and check the stored level and score. Every
 * check runs inside a queued step, so it happens on the game's loop once create() starts it.
 */
package org.vallator.ttxxl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.vallator.ttxxl.Board.step;
import static org.vallator.ttxxl.Board.texts;

import com.badlogic.gdx.Gdx;

import org.evdevel.mbxxl.data.User;
import org.evdevel.mbxxl.data.UserData;
import org.evdevel.mbxxl.logic.Block;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewGameTest {

	@Test
	public void startResetsProgressAndOpensLevelOneWithItsIntroThenTheBoard() {
		Screen.tapWhenSettled("wz14");
		step(() -> { // progress from earlier games
			User user = UserData.getCurrentUser();
			user.currentlev = 4;
			user.score = 9000;
			user.maxscore = 9500;
			UserData.save();
			return true;
		});
		Screen.tapWhenSettled("a1");
		step(() -> texts().contains("关卡：1") && texts().contains("目标分数：1000"));
		step(() -> {
			if (Board.idle() == null)
				return false;
			assertTrue(texts().toString(), texts().containsAll(java.util.Arrays.asList("第1关", "1000", "0", "9500", "点击水果GO!")));
			int blocks = 0;
			for (com.badlogic.gdx.scenes.scene2d.Actor actor : Board.table().getChildren())
				blocks += actor instanceof Block ? 1 : 0;
			assertEquals(100, blocks);
			// currentlev counts from 0, so level 1 (第1关) is stored as 0 and the 4 written earlier
			// is gone, while maxscore keeps 9500.
			assertEquals(0, Board.stored().currentlev);
			assertEquals(0, Board.stored().score);
			assertEquals(9500, Board.stored().maxscore);
			Gdx.app.exit();
			return true;
		});
		Robolectric.buildActivity(PhoneActivity.class).create();

		assertNull(PhoneActivity.failure);
	}
}
