/*
 * Checks that ListView builds rows from an adapter, recycles them while scrolling and reports
 * clicks. The adapter counts new labels in built and recycled ones in reused, and makes row 5 100
 * tall. Steps scroll to 500 and back to 0, polling until the visual scroll reaches the target and
 * the row count settles. rows reads the list's current children sorted top to bottom. At the end
 * the adapter is removed and the list is expected to hold no rows.
 */
package org.evdevel.gdx;

import static org.evdevel.gdx.Run.game;
import static org.evdevel.gdx.Run.log;
import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.Collection;
import java.util.TreeMap;

import org.evdevel.gdx.content.SceneIntent;
import org.evdevel.gdx.res.SystemSkin;
import org.evdevel.gdx.ui.Item;
import org.evdevel.gdx.ui.ListView;
import org.evdevel.gdx.ui.adapter.BaseAdapter;
import org.evdevel.mbxxl.scenes.MenuScene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListTest {
	public static class W extends Run.Probe {}

	static ListView list;
	static int built, reused;

	/** The rows the list holds now, top to bottom. */
	static Collection<String> rows() {
		// Keyed by negated y, so higher rows sort first; two rows at the same y would overwrite
		// each other.
		TreeMap<Float, String> rows = new TreeMap<Float, String>();
		for (Actor item : ((Group) list.getActor()).getChildren())
			rows.put(-item.getY(), ((Label) ((Item) item).getContent()).getText()
					+ (item.getHeight() > ((Item) item).getContent().getHeight() ? " gap" : ""));
		return rows.values();
	}

	@Test
	public void listBuildsItsRowsReusesThemWhileScrollingAndReportsClicks() {
		Run.when(MenuScene.class, () -> game().pushScene(new SceneIntent(W.class)));
		Run.when(W.class, () -> {
			list = new ListView();
			// 200 tall with 50-tall rows, so four rows fill it at first, as the first log line
			// expects.
			list.setBounds(0, 200, 480, 200);
			((Run.Probe) Run.current()).stage.addActor(list);
			BaseAdapter<String> adapter = new BaseAdapter<String>() {
				public Actor getView(int position, Actor convertView, Item root) {
					Label label = (Label) convertView;
					if (label == null) {
						built++;
						label = new Label("", SystemSkin.getSkin());
						label.setSize(480, 50);
					} else
						reused++;
					// Set on every call, new or reused, so a recycled label never keeps row 5's
					// height of 100.
					label.setHeight(position == 5 ? 100 : 50);
					label.setText("row " + getItem(position));
					return label;
				}
			};
			for (int i = 0; i < 30; i++)
				adapter.addItem("" + i);
			list.setAdapter(adapter);
			list.setOnListViewItemClickListener((item, listView, a, position) -> log.add(
					"clicked " + position + " " + ((Label) item.getContent()).getText() + " " + (a == adapter)));
		});
		Run.frames(() -> {
			log.add("built " + built + " " + rows());
			list.setScrollY(500);
		});
		Run.step(() -> {
			// Waits for the animated scroll to land and for rows that scrolled away to drop out,
			// leaving at most six.
			if (list.getVisualScrollY() != 500 || rows().size() > 6)
				return false;
			log.add("scrolled built " + built + " reused " + (reused > 0) + " " + rows());
			// toArray copies the children, so the tap cannot disturb this loop.
			for (Actor item : ((Group) list.getActor()).getChildren().toArray())
				if (((Label) ((Item) item).getContent()).getText().toString().equals("row 11"))
					Run.tap(item);
			list.setScrollY(0);
			return true;
		});
		Run.step(() -> {
			if (list.getVisualScrollY() != 0 || rows().size() > 5)
				return false;
			log.add("back built " + built + " " + rows());
			// A null adapter is expected to leave the list empty on the next frame.
			list.setAdapter(null);
			return true;
		});
		Run.frames(() -> {
			log.add("no adapter " + rows());
			Gdx.app.exit();
		});
		Run.start();

		assertEquals("[W create, W resume, built 4 [row 0, row 1, row 2, row 3], scrolled built 5 reused true"
				+ " [row 8, row 9, row 10, row 11, row 12], clicked 11 row 11 true, back built 6 [row 0, row 1, row 2, row 3, row 4], no adapter [], W pause, W destroy]", log.toString());
	}
}
