package org.vallator.ttxxl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.util.ArrayList;
import java.util.List;

import org.evdevel.mbxxl.data.UserData;
import org.evdevel.mbxxl.dialogs.MaxScoreDialog;
import org.evdevel.mbxxl.scenes.MenuScene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BuyingTest {
	private static final List<String> seen = new ArrayList<String>();

	/**
	 * Once the offer's title has settled, taps its buy button (its price, or an image), then notes
	 * whether the offer is still open, the bag, the prop labels in play and the new-player flag.
	 */
	private static void buy(final String title, final String button) {
		Board.step(() -> {
			if (Screen.settled(title) == null)
				return false;
			Actor price = Player.label(button);
			Screen.tap(price != null ? price : Screen.image(button));
			return true;
		});
		Player.after(45, () -> seen.add(title + (Screen.settled(title) != null ? " open: " : " closed: ") + Player.bag()
				+ (Screen.image("zanting") != null ? ", " + Player.propLabels() : "")
				+ (UserData.getCurrentUser().newPlayer ? ", new player" : "")));
	}

	/** Closes the offer if it is still open. */
	private static void close(final String title) {
		Board.step(() -> {
			Actor close = Screen.settled("cha");
			if (Screen.image(title) != null && close != null)
				Screen.tap(close);
			return Screen.image(title) == null || close != null;
		});
	}

	/** The level's intro, then the board filled and the prop bar in place. */
	private static void play(final int level) {
		Board.step(() -> Player.label("关卡：" + level) != null);
		Board.step(() -> Screen.settled("zanting") != null && Player.label("点击水果GO!") != null
				&& !Screen.image("q1").getParent().hasActions());
	}

	/** Every offer, on the menu and in play, first unpaid then paid. */
	private static void offers() {
		Board.step(() -> Screen.settled("a1") != null && Player.group("libao") != null); // new-player gift: 4 lightning, 6 wands
		Player.run(() -> Screen.tap(Player.group("libao")));
		buy("Z0", "20元");
		close("Z0");
		// top score (5 lightning, 4 wands): nothing in the game shows it; shown as the menu shows its dialogs
		Board.step(() -> {
			if (Screen.settled("a1") == null || Screen.image("Z0") != null)
				return false;
			new MaxScoreDialog().show((Stage) Player.field(Player.scene(), MenuScene.class, "stage"));
			return true;
		});
		buy("shijiezgf", "0元");
		close("shijiezgf");
		Screen.tapWhenSettled("a1");
		play(1);
		Screen.tapWhenSettled("q1"); // lucky: 3 lightning, 2 wands
		buy("wz05", "10元");
		close("wz05");
		Screen.tapWhenSettled("shuaxin"); // none in stock: the goods offer, 3 shuffles
		buy("G002", "6元");
		close("G002");
		Player.run(() -> Player.call("showShop")); // the shop (its opener is never called): 5 lightning on row one
		buy("z5", "goumai");
		close("z5");
		Board.step(() -> Screen.image("z5") == null);
		Player.run(() -> Player.call("onGameOver", 11)); // as the board does with 11 left: clear-all
	}

	@Test
	public void unpaidChargesLeaveEveryOfferOpenAndGrantNothingPaidOnesGrantWhatTheOfferSays() {
		Screen.tapWhenSettled("wz14"); // the sign-in: 3 lightning, 2 wands
		Player.run(() -> Player.sdk(false));
		offers();
		buy("z2", "10元");
		Screen.tapWhenSettled("cha"); // no clear-all: the leftovers go, the level is lost: continue offer
		buy("ttzctz", "6元");
		Screen.tapWhenSettled("cha"); // back to the menu
		Board.step(() -> Screen.settled("a1") != null
				&& seen.add(Player.sdkCalls + ", score " + UserData.getCurrentUser().score));

		Player.run(() -> Player.sdk(true));
		offers();
		buy("z2", "10元"); // 2000 more points pass level 1: level pass offer, 6 shuffles and 4 lightning
		buy("z6", "20元");
		play(2);
		Player.run(() -> Player.call("onGameOver", 11));
		Screen.tapWhenSettled("cha"); // 2000 points lose level 2: the continue offer
		buy("ttzctz", "6元");
		play(2);
		Player.run(() -> seen.add("score " + UserData.getCurrentUser().score + ", level " + UserData.getCurrentUser().currentlev));
		Player.run(() -> Gdx.app.exit());
		Robolectric.buildActivity(PhoneActivity.class).create();

		assertNull(seen.toString(), PhoneActivity.failure);
		assertEquals("[Z0 open: G001=3 G002=0 G003=2, new player, shijiezgf open: G001=3 G002=0 G003=2, new player, "
				+ "wz05 open: G001=3 G002=0 G003=2, 闪电 3 魔棒 2 刷新 0, new player, "
				+ "G002 open: G001=3 G002=0 G003=2, 闪电 3 魔棒 2 刷新 0, new player, "
				+ "z5 open: G001=3 G002=0 G003=2, 闪电 3 魔棒 2 刷新 0, new player, "
				+ "z2 open: G001=3 G002=0 G003=2, 闪电 3 魔棒 2 刷新 0, new player, "
				+ "ttzctz open: G001=3 G002=0 G003=2, 闪电 3 魔棒 2 刷新 0, new player, "
				+ "[startPay[2], startPay[0], startPay[3], startPay[7], startPay[6], startPay[9], startPay[4]], score 0, "
				+ "Z0 closed: G001=7 G002=0 G003=8, shijiezgf closed: G001=12 G002=0 G003=12, "
				+ "wz05 closed: G001=15 G002=0 G003=14, 闪电 15 魔棒 14 刷新 0, "
				+ "G002 closed: G001=15 G002=3 G003=14, 闪电 15 魔棒 14 刷新 3, "
				+ "z5 open: G001=20 G002=3 G003=14, 闪电 20 魔棒 14 刷新 3, "
				+ "z2 closed: G001=20 G002=3 G003=14, 闪电 20 魔棒 14 刷新 3, "
				+ "z6 closed: G001=24 G002=9 G003=14, 闪电 24 魔棒 14 刷新 9, "
				+ "ttzctz closed: G001=24 G002=9 G003=14, 闪电 24 魔棒 14 刷新 9, score 2000, level 1]",
				seen.toString());
	}
}
