/*
 * Drives GameTable directly, with no stage or rendering, giving it blank drawables and a listener
 * that only records game-over counts. settle advances its actions by five simulated seconds, and
 * cells maps the blocks back to their grid places. Each test sets a board, settles it, then
 * inspects the blocks, the touchable state and the recorded counts.
 */
package org.evdevel.mbxxl.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

import java.util.ArrayList;
import java.util.List;

import org.evdevel.gdx.res.Resource;
import org.evdevel.mbxxl.listeners.GameTableListener;
import org.junit.Test;

public class GameTableTest {
	/**
	 * Game-over counts in the order reported; an empty list means no game has ended.
	 */
	private final List<Integer> over = new ArrayList<Integer>();
	/** The game's board, its art stood in for by blank drawables. */
	private final GameTable table = new GameTable(new Resource(null) {
		public Drawable getDrawable(String name) {
			return new BaseDrawable();
		}
	}, 480, 480);

	{
		table.setListener(new GameTableListener() {
			public void onChangeColor(String color, Block block, Drawable[] drawables) {
			}

			public void onBlockRemove(int count) {
			}

			public void onUserProp(String prop) {
			}

			public String getSelectProp() {
				return null;
			}

			public void onGameOver(int num) {
				over.add(num);
			}
		});
	}

	private void settle() {
		// Fifty steps of 0.1 s, five seconds in all, for moves and callbacks to finish.
		for (int k = 0; k < 50; k++)
			table.act(0.1f);
	}

	private Block[][] cells() {
		Block[][] cells = new Block[10][10];
		for (Actor actor : table.getChildren())
			cells[((Block) actor).i][((Block) actor).j] = (Block) actor;
		return cells;
	}

	@Test
	public void fillingLaysAHundredBlocksOfFiveColoursWithAGroupToTap() {
		// A hundred random fills, so that rare layouts are likely to show up.
		for (int run = 0; run < 100; run++) {
			final boolean[] landed = { false };
			table.setRandomData(new Runnable() {
				public void run() {
					landed[0] = true;
				}
			});
			settle();
			assertTrue(landed[0]);
			assertEquals(Touchable.childrenOnly, table.getTouchable());
			assertEquals(100, table.getChildren().size);
			int[] colours = new int[5];
			boolean group = false;
			Block[][] cells = cells();
			for (int i = 0; i < 10; i++)
				for (int j = 0; j < 10; j++) {
					colours[cells[i][j].id]++;
					// Any equal pair to the right or above counts; the bounds checks keep i + 1
					// and j + 1 from going past 9.
					group |= i < 9 && cells[i + 1][j].id == cells[i][j].id || j < 9 && cells[i][j + 1].id == cells[i][j].id;
				}
			assertTrue(group);
			// Each of the five colours must hold between 10 and 28 of the hundred blocks.
			for (int count : colours)
				assertTrue(count >= 10 && count <= 28);
		}
		assertEquals("[]", over.toString());
	}

	/**
	 * Neighbouring cells differ because (i + j) % 2 alternates; rows from 10 - empty upwards are
	 * -1, meaning no block.
	 */
	private int[][] checkerboard(int empty) {
		int[][] data = new int[10][10];
		for (int i = 0; i < 10; i++)
			for (int j = 0; j < 10; j++)
				data[i][j] = i < 10 - empty ? (i + j) % 2 : -1;
		return data;
	}

	@Test
	public void theGameEndsWithTheLeftoverCountOnceNoGroupIsLeft() {
		int[][] data = checkerboard(0);
		data[9][8] = data[9][9] = 2; // the only pair: in the top row, at the right edge
		table.setTableData(data);
		settle();
		// A pair at the board's edges still counts as a group, so the game goes on and the board
		// stays touchable.
		assertEquals("[]", over.toString());
		assertEquals(Touchable.childrenOnly, table.getTouchable());

		data = checkerboard(0);
		data[8][9] = data[9][9] = 2; // the only pair: in the right column, at the top
		table.setTableData(data);
		settle();
		assertEquals("[]", over.toString());

		table.setTableData(checkerboard(7)); // three rows, no two alike side by side
		settle();
		// Thirty blocks remain, three rows of ten, and the count is reported once; after that the
		// table stops taking touches.
		assertEquals("[30]", over.toString());
		assertEquals(Touchable.disabled, table.getTouchable());
	}
}
