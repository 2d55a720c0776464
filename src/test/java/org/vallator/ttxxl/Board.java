package org.vallator.ttxxl;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.evdevel.gdx.Game;
import org.evdevel.gdx.ui.BitmapText;
import org.evdevel.mbxxl.data.User;
import org.evdevel.mbxxl.logic.Block;
import org.evdevel.mbxxl.logic.GameTable;

/** The game screen's board and texts as the tests reach them, from inside the game's loop. */
class Board {
	static void step(Callable<Boolean> step) {
		step(step.toString(), step);
	}

	static void step(final String name, final Callable<Boolean> step) {
		PhoneActivity.steps.add(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return step.call();
			}

			public String toString() {
				return name + " at " + Screen.actors().size() + " actors, texts " + texts();
			}
		});
	}

	static GameTable table() {
		for (Actor actor : Screen.actors())
			if (actor instanceof GameTable)
				return (GameTable) actor;
		return null;
	}

	/** The board once it takes taps again and nothing on or over it moves, else null. */
	static GameTable idle() {
		GameTable table = table();
		if (table == null || table.getTouchable() != Touchable.childrenOnly || table.hasActions()
				|| Screen.image("ready") != null || Screen.image("go") != null)
			return null;
		for (Actor actor : table.getChildren())
			if (actor.hasActions())
				return null;
		return table;
	}

	/** The blocks on the board, rows from the bottom as {@link #set} takes them, joined by '/'. */
	static String rows() {
		char[][] cells = new char[10][10];
		for (char[] row : cells)
			Arrays.fill(row, '.');
		for (Actor actor : table().getChildren())
			if (actor instanceof Block)
				cells[((Block) actor).i][((Block) actor).j] = (char) ('0' + ((Block) actor).id);
		StringBuilder rows = new StringBuilder();
		for (char[] row : cells)
			rows.append(new String(row).replaceAll("\\.+$", "")).append('/');
		return rows.toString().replaceAll("/+$", "");
	}

	/** Lays blocks on the idle board through the game's own setTableData: rows from the bottom. */
	static void set(final String... rows) {
		step("set " + Arrays.toString(rows), () -> {
			if (idle() == null)
				return false;
			int[][] data = new int[10][10];
			for (int i = 0; i < 10; i++)
				for (int j = 0; j < 10; j++)
					data[i][j] = i < rows.length && j < rows[i].length() && rows[i].charAt(j) != '.'
							? rows[i].charAt(j) - '0' : -1;
			table().setTableData(data);
			return true;
		});
	}

	/** Taps the block in row i (from the bottom), column j once the board is idle. */
	static void tap(final int i, final int j) {
		step("tap " + i + "," + j, () -> {
			if (idle() == null)
				return false;
			for (Actor actor : table().getChildren())
				if (actor instanceof Block && ((Block) actor).i == i && ((Block) actor).j == j) {
					Screen.tap(actor);
					return true;
				}
			throw new AssertionError("no block at " + i + "," + j + " in " + rows());
		});
	}

	/** Every text shown: labels and the digit images' texts. */
	static List<String> texts() {
		List<String> texts = new ArrayList<String>();
		for (Actor actor : Screen.actors())
			if (actor instanceof Label)
				texts.add(((Label) actor).getText().toString());
			else if (actor instanceof BitmapText)
				texts.add(((BitmapText) actor).getText());
		return texts;
	}

	/** The user as the game last stored it in its session. */
	static User stored() {
		return (User) Game.getGame().getContext().getSession().get("user");
	}
}
