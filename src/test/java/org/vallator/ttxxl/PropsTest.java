package org.vallator.ttxxl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import java.util.ArrayList;
import java.util.List;

import org.evdevel.mbxxl.actor.ChangeColorPanel;
import org.evdevel.mbxxl.data.UserData;
import org.evdevel.mbxxl.logic.Block;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PropsTest {
	private static final List<String> seen = new ArrayList<String>();

	private static Group table() {
		for (Actor actor : Screen.actors())
			if ("gametable".equals(actor.getName()))
				return (Group) actor;
		return null;
	}

	private static Block block(int i, int j) {
		return table().findActor(i + "_" + j);
	}

	/** Once the board takes taps again: notes the bag, the prop labels and the blocks left. */
	private static void noteWhenReady(final String what) {
		Board.step(() -> {
			if (table() == null || table().getTouchable() != Touchable.childrenOnly || Screen.settled("zanting") == null
					|| Screen.image("q1").getParent().hasActions()) // the prop bar slides in
				return false;
			int blocks = 0;
			for (Actor actor : table().getChildren())
				blocks += actor instanceof Block ? 1 : 0;
			seen.add(what + ": " + Player.bag() + ", " + Player.propLabels() + ", " + blocks + " blocks");
			return true;
		});
	}

	/** Taps a prop's icon and notes whether it is then selected (pulsing). */
	private static void tapProp(final String icon) {
		Board.step(() -> {
			Screen.tap(Screen.image(icon));
			seen.add(icon + (Screen.image(icon).hasActions() ? " selected" : " not selected"));
			return true;
		});
	}

	@Test
	public void lightningWandAndShuffleEachUseOneFromTheBagAndNoneInStockOffersThem() {
		Screen.tapWhenSettled("wz14"); // the sign-in gives 3 lightning and 2 wands
		Player.run(() -> UserData.addGoodCount("G002", 1)); // and one shuffle
		Screen.tapWhenSettled("a1");
		noteWhenReady("start");
		tapProp("shandian");
		tapProp("shandian"); // tapped again: deselected
		tapProp("shandian");
		Player.run(() -> Screen.tap(block(4, 4))); // clears the 3x3 around it
		noteWhenReady("lightning");
		tapProp("mobang");
		final int[] colour = { 0 };
		Player.run(() -> {
			colour[0] = (block(0, 0).id + 1) % 5;
			Screen.tap(block(0, 0));
		});
		Board.step(() -> { // the colour panel: the five colours and close
			for (Actor actor : Screen.actors())
				if (actor instanceof ChangeColorPanel) {
					Group colours = (Group) ((ChangeColorPanel) actor).getChild(0);
					Screen.tap(colours.getChild(colour[0]));
					return true;
				}
			return false;
		});
		Player.run(() -> seen.add("colour " + (block(0, 0).id == colour[0])));
		noteWhenReady("wand");
		Board.step(() -> {
			Screen.tap(Screen.image("shuaxin"));
			// used at once: stored and shown, while the board shuffles
			seen.add("shuffle: " + Player.bag() + ", " + Player.propLabels() + ", " + table().getTouchable());
			return true;
		});
		noteWhenReady("shuffled");
		tapProp("shuaxin"); // none left: the goods offer instead
		Board.step(() -> Screen.settled("G002") != null && Player.label("重新排列所有水果") != null);
		Player.run(() -> Gdx.app.exit());
		Robolectric.buildActivity(PhoneActivity.class).create();

		assertNull(seen.toString(), PhoneActivity.failure);
		assertEquals("[start: G001=3 G002=1 G003=2, 闪电 3 魔棒 2 刷新 1, 100 blocks, "
				+ "shandian selected, shandian not selected, shandian selected, "
				+ "lightning: G001=2 G002=1 G003=2, 闪电 2 魔棒 2 刷新 1, 91 blocks, "
				+ "mobang selected, colour true, "
				+ "wand: G001=2 G002=1 G003=1, 闪电 2 魔棒 1 刷新 1, 91 blocks, "
				+ "shuffle: G001=2 G002=0 G003=1, 闪电 2 魔棒 1 刷新 0, disabled, "
				+ "shuffled: G001=2 G002=0 G003=1, 闪电 2 魔棒 1 刷新 0, 91 blocks, "
				+ "shuaxin not selected]", seen.toString());
	}
}
