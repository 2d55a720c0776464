/*
 * Builds a probe scene's stage from a number made of digit images, two typing labels, a clock
 * label, two progress bars and a toast, then checks them in two step callbacks. The first step
 * checks what the first frame drew and overfills one bar. The second step runs each frame,
 * recording the typing label's drawn-character count, until the toast is gone, and then exits. The
 * static fields carry widgets and readings from the setup lambda to the steps, and the final
 * assertion compares the whole shared log, lifecycle entries included.
 */
package org.evdevel.gdx;

import static org.evdevel.gdx.Run.game;
import static org.evdevel.gdx.Run.log;
import static org.evdevel.gdx.Run.pixel;
import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.evdevel.gdx.content.SceneIntent;
import org.evdevel.gdx.res.SystemSkin;
import org.evdevel.gdx.ui.NumberActor;
import org.evdevel.gdx.ui.PrintLabel;
import org.evdevel.gdx.ui.ProgressBar;
import org.evdevel.gdx.ui.TimeLabel;
import org.evdevel.gdx.ui.Toast;
import org.evdevel.mbxxl.scenes.MenuScene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextTest {
	/**
	 * A scene class of its own, whose lifecycle shows in the log as W create, W resume, W pause
	 * and W destroy.
	 */
	public static class W extends Run.Probe {}

	static PrintLabel print, all;
	static TimeLabel clock;
	static ProgressBar bar, bare;
	static String typed = "";
	static float toastY, life;
	static boolean rose;

	/** How many characters the label shows while it types. */
	static int typed(PrintLabel label) throws Exception {
		// drawCharLength is private to PrintLabel, so it is read by reflection; renaming it there
		// makes getDeclaredField throw NoSuchFieldException.
		Field f = PrintLabel.class.getDeclaredField("drawCharLength");
		f.setAccessible(true);
		return f.getInt(label);
	}

	/** Whether anything but the black ground is drawn where the actor stands. */
	static boolean inked(Actor actor) {
		// The region is cut at the actor's bounds truncated to ints; shifting each RGBA8888 pixel
		// right by 8 drops alpha, so only a colour other than black counts as ink.
		Pixmap pixmap = Pixmap.createFromFrameBuffer((int) actor.getX(), (int) actor.getY(), (int) actor.getWidth(), (int) actor.getHeight());
		boolean inked = false;
		for (int x = 0; x < pixmap.getWidth(); x++)
			for (int y = 0; y < pixmap.getHeight(); y++)
				inked |= pixmap.getPixel(x, y) >>> 8 != 0;
		pixmap.dispose();
		return inked;
	}

	/**
	 * Returns null once the toast has left the top stage, which is how the second step knows it is
	 * gone.
	 */
	static Actor toast() {
		for (Actor actor : game().getTopStage().getActors())
			if (actor instanceof Group && ((Group) actor).getChildren().first() instanceof Label
					&& "toast".contentEquals(((Label) ((Group) actor).getChildren().first()).getText()))
				return actor;
		return null;
	}

	@Test
	public void textWidgetsShowNumbersTypeTellTheTimeToastAndFill() {
		Run.when(MenuScene.class, () -> game().pushScene(new SceneIntent(W.class)));
		Run.when(W.class, () -> {
			Stage stage = ((Run.Probe) Run.current()).stage;
			stage.getRoot().clearChildren();
			TextureRegion[] digits = new TextureRegion[10];
			for (int i = 0; i < 10; i++)
				digits[i] = Run.solid(Color.WHITE, 10 + i, 20 + i);
			NumberActor number = new NumberActor(digits);
			number.setNum(2059);
			stage.addActor(number);
			log.add("number " + number.getWidth() + "x" + number.getHeight());
			print = new PrintLabel("abcdef", SystemSkin.getSkin());
			print.setDuration(0.1f);
			// Fires once all six characters are typed; by then typed holds every count seen,
			// expected as 0123456.
			print.setCallback(label -> log.add("printed " + typed));
			print.setPosition(0, 700);
			stage.addActor(print);
			all = new PrintLabel("xyz", SystemSkin.getSkin());
			all.setPosition(0, 600);
			all.setCallback(label -> log.add("all printed"));
			// showAll draws the whole text at once; the expected log has no "all printed", so the
			// assertion fails if this calls the callback.
			all.showAll();
			stage.addActor(all);
			clock = new TimeLabel(SystemSkin.getSkin());
			stage.addActor(clock);
			bar = new ProgressBar(Run.solid(Color.GRAY, 100, 20), Run.solid(Color.RED, 100, 20));
			bar.setPosition(100, 100);
			bar.setPercent(50);
			stage.addActor(bar);
			bare = new ProgressBar(null, Run.solid(Color.RED, 100, 20));
			bare.setPosition(100, 200);
			bare.setPercent(100);
			stage.addActor(bare);
			Toast.show("toast", 2);
			toastY = toast().getY();
		});
		Run.step(() -> {
			SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
			long now = System.currentTimeMillis();
			// The clock is read a moment after it was set, so the previous second is also accepted
			// in case a second boundary passed.
			log.add("clock " + (clock.getText().toString().equals(format.format(new Date(now)))
					|| clock.getText().toString().equals(format.format(new Date(now - 1000)))));
			log.add("typing shows " + inked(print) + ", shown all " + inked(all));
			// The bar spans x 100 to 200; at 50 percent, x 125 falls in the red fill and x 175 on
			// the grey ground, read as ff0000 and 7f7f7f once alpha is dropped.
			log.add("bar half " + Integer.toHexString(pixel(125, 110) >>> 8) + " " + Integer.toHexString(pixel(175, 110) >>> 8));
			// With a null background only the fill is drawn, and at 100 percent it covers x 150.
			log.add("bar alone " + Integer.toHexString(pixel(150, 210) >>> 8));
			// Over 100 percent; the second step expects getPercent to give 100.0 and the far half
			// to be red.
			bar.setPercent(150);
			return true;
		});
		Run.step(() -> {
			// Appends the count only when it differs from the last digit appended, which relies on
			// the count staying below 10.
			if (!typed.endsWith("" + typed(print)))
				typed += typed(print);
			if (toast() != null) {
				rose |= toast().getY() > toastY;
				// Each frame adds at most 1/30 s, so a single long frame cannot by itself push the
				// total past 3.
				life += Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f);
				return false;
			}
			// rose records whether the toast was ever seen above the Y it had when shown.
			log.add("toast rose and went " + rose + " after its duration " + (life > 3));
			log.add("bar full " + bar.getPercent() + " " + Integer.toHexString(pixel(175, 110) >>> 8));
			Gdx.app.exit();
			return true;
		});
		Run.start();

		assertEquals("[W create, W resume, number 56.0x29.0, clock true, typing shows false, shown all true, bar half ff0000 7f7f7f, bar alone ff0000, printed 0123456,"
				+ " toast rose and went true after its duration true, bar full 100.0 ff0000, W pause, W destroy]", log.toString());
	}
}
