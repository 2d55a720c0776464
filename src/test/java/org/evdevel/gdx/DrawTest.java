/*
 * Checks masks, line drawing and a clipped group of zero height by reading screen pixels back.
 * Each frame's step reads what the previous render drew, then replaces the stage's content through
 * show. The rectangle mask is also touched inside and outside its visible rectangle to see which
 * listener method fires.
 */
package org.evdevel.gdx;

import static org.evdevel.gdx.Run.game;
import static org.evdevel.gdx.Run.log;
import static org.evdevel.gdx.Run.solid;
import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import org.evdevel.gdx.content.SceneIntent;
import org.evdevel.gdx.ui.LineDraw;
import org.evdevel.gdx.ui.Mask;
import org.evdevel.gdx.ui.MaskActor;
import org.evdevel.gdx.ui.RectangleMask;
import org.evdevel.mbxxl.scenes.MenuScene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrawTest {
	public static class W extends Run.Probe {}

	/** The colours on screen at these points, as RGB. */
	static String at(int... xy) {
		String s = "";
		for (int i = 0; i < xy.length; i += 2)
			s += " " + Integer.toHexString(Run.pixel(xy[i], xy[i + 1]) >>> 8);
		return s;
	}

	/** Shows the actor alone over a white screen. */
	static void show(Actor actor) {
		Stage stage = ((Run.Probe) Run.current()).stage;
		stage.getRoot().clearChildren();
		// The full-screen white base makes any spot the tested actor leaves bare read ffffff.
		stage.addActor(new Image(solid(Color.WHITE, 480, 800)));
		stage.addActor(actor);
	}

	@Test
	public void masksClipAndLinesDraw() {
		Run.when(MenuScene.class, () -> game().pushScene(new SceneIntent(W.class)));
		// Red 100x100 with a blue 50x50: the expected reading is blue at 25,25 and red at 75,75.
		Run.when(W.class, () -> show(new Mask(100, 100, solid(Color.RED, 100, 100), solid(Color.BLUE, 50, 50))));
		Run.frames(() -> {
			log.add("mask" + at(25, 25, 75, 75));
			// Only the left 100 of the 200 columns are filled with green.
			Pixmap left = new Pixmap(200, 200, Pixmap.Format.RGBA8888);
			left.setColor(Color.GREEN);
			left.fillRectangle(0, 0, 100, 200);
			show(new MaskActor(new Texture(left), solid(Color.GREEN, 200, 200).getTexture()));
		}, () -> {
			log.add("mask actor" + at(60, 100, 180, 100));
			RectangleMask mask = new RectangleMask(480, 800);
			mask.setVisibleRectangle(new Rectangle(100, 100, 100, 100));
			mask.setListener(new RectangleMask.OnMaskClickListener() {
				public void onClicked(RectangleMask m) {
					log.add("mask clicked");
				}

				public void onVisibleRectClicked(RectangleMask m, Rectangle visibleRect) {
					log.add("hole clicked");
				}
			});
			show(mask);
		}, () -> {
			// Alpha below 0x80 at 300,300 counts as dimmed; 150,150 lies inside the visible
			// rectangle and reads white.
			log.add("rectangle mask" + at(150, 150) + " dimmed " + (Run.pixel(300, 300) >>> 24 < 0x80));
			for (Vector2 point : new Vector2[] { new Vector2(150, 150), new Vector2(300, 300) }) {
				// Copied for the down touch because Run.touch converts the point in place; the up
				// touch then gets the unconverted original.
				Run.touch(((Run.Probe) Run.current()).stage, point.cpy(), true);
				// Inside the rectangle logs hole clicked, outside logs mask clicked, in that
				// order.
				Run.touch(((Run.Probe) Run.current()).stage, point, false);
			}
			LineDraw line = new LineDraw();
			line.setColor(Color.GREEN);
			show(line);
		}, () -> {
			// Scans a 20x100 block and stops at the first pure green pixel.
			boolean seen = false;
			for (int x = 230; x < 250 && !seen; x++)
				for (int y = 150; y < 250 && !seen; y++)
					seen |= Run.pixel(x, y) >>> 8 == 0x00ff00;
			log.add("line" + at(100, 600) + " " + seen);
			org.evdevel.gdx.ui.Group clipped = new org.evdevel.gdx.ui.Group();
			clipped.setClip(true);
			// Zero height with clipping on; the red child is expected not to show, so 50,50 reads
			// white.
			clipped.setSize(100, 0);
			clipped.addActor(new Image(solid(Color.RED, 100, 100)));
			show(clipped);
		}, () -> {
			log.add("empty clip" + at(50, 50));
			Gdx.app.exit();
		});
		Run.start();

		assertEquals("[W create, W resume, mask ff ff0000, mask actor 0 ffffff, rectangle mask ffffff dimmed true,"
				+ " hole clicked, mask clicked, line ffffff true, empty clip ffffff, W pause, W destroy]", log.toString());
	}
}
