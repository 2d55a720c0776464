package org.vallator.ttxxl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.badlogic.gdx.Gdx;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.evdevel.gdx.Game;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
	private static final List<String> seen = new ArrayList<String>();

	/** The bag and the stored sign-in (next day's reward, last day), e.g. "G001=3 G002=0 G003=2, 1=today". */
	private static void note() {
		String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
		seen.add(Player.bag() + ", " + Player.rows("select continueday a,lastopdate b from signdata").replace(today, "today"));
	}

	/** Opens the sign-in from its menu icon, after the stored day is set back to yesterday. */
	private static void nextDay(final String continueday) {
		Board.step(() -> {
			if (Screen.settled("a1") == null || Screen.image("wz11") != null)
				return false;
			Game.getGame().getContext().getDatabase().executeUpdate(
					"update signdata set lastopdate=?,continueday=?", "20000101", continueday);
			Screen.tap(Screen.image("q3"));
			return true;
		});
		Screen.tapWhenSettled("wz14");
		Board.step(() -> Screen.image("wz11") == null);
		Player.run(SignInTest::note);
	}

	@Test
	public void claimingAddsTheDaysRewardsAndTheNextDaysAdvanceAndWrapAfterSeven() {
		Screen.tapWhenSettled("wz14"); // first run: day 0, 3 lightning and 2 wands
		Board.step(() -> Screen.image("wz11") == null);
		Player.run(SignInTest::note);
		Screen.tapWhenSettled("q3"); // the same day again: claimed, nothing to claim
		Board.step(() -> Screen.settled("wz15") != null && Screen.image("wz14") == null);
		Screen.tapWhenSettled("cha");
		nextDay("1"); // day 1: 3 wands and 2 lightning
		nextDay("6"); // day 7: 3 lightning and 2 wands, then back to day 0
		Screen.tapWhenSettled("a1"); // the props bar shows the bag
		Board.step(() -> Screen.settled("zanting") != null && seen.add(Player.propLabels()));
		Player.run(() -> Gdx.app.exit());
		Robolectric.buildActivity(PhoneActivity.class).create();

		assertNull(seen.toString(), PhoneActivity.failure);
		assertEquals("[G001=3 G002=0 G003=2, 1=today, G001=5 G002=0 G003=5, 2=today, "
				+ "G001=8 G002=0 G003=7, 0=today, 闪电 8 魔棒 7 刷新 0]", seen.toString());
	}
}
