/*
 * Drives the running game to open the About dialog from the menu, check it, close it and return to
 * the menu. It then builds a dialog directly to check that setTitle and setContent keep only their
 * last values. The steps are queued on PhoneActivity.steps before the activity is created and are
 * polled until they return true. seen collects what the dialog check observed, for the final
 * assertion.
 */
package org.vallator.ttxxl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.ArrayList;
import java.util.List;

import org.evdevel.gdx.Game;
import org.evdevel.mbxxl.dialogs.UIDialogBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {
	/**
	 * Filled by retitleAndRefill inside the game and compared once the activity has finished.
	 */
	private static final List<String> seen = new ArrayList<String>();

	/** A dialog shows the title last set and fits the content last set. */
	private static void retitleAndRefill() {
		UIDialogBuilder dialog = new UIDialogBuilder("dialogbk2", "");
		dialog.setTitle("关于");
		dialog.setTitle("水果");
		seen.add(((Label) dialog.getTitleGroup().findActor("title")).getText().toString());
		dialog.setTitle("连连消", 0.5f);
		seen.add(((Label) dialog.getTitleGroup().findActor("title")).getText().toString());
		dialog.setContent(new Image(Game.getGame().getResource().getDrawable("a1")));
		Image about = new Image(Game.getGame().getResource().getDrawable("guanyu"));
		dialog.setContent(about);
		// The expected 30.0 holds only if the content size follows the image set last, not the
		// first one.
		seen.add("width " + (dialog.getContentSize().width - about.getWidth()));
	}

	@Test
	public void theAboutDialogOpensAndClosesAndADialogKeepsItsLastTitleAndContent() {
		Screen.tapWhenSettled("wz14");
		Board.step(() -> {
			// Waits until the start button has settled and wz11 is gone before tapping.
			if (Screen.settled("a1") == null || Screen.image("wz11") != null)
				return false;
			Screen.tap(Player.label("著作权人")); // the publisher's lines on the menu
			return true;
		});
		Board.step(() -> Screen.settled("guanyu") != null && Player.label("水果连连消") != null);
		Screen.tapWhenSettled("cha");
		Board.step(() -> Screen.image("guanyu") == null && Screen.settled("a1") != null);
		Player.run(AboutTest::retitleAndRefill);
		Player.run(() -> Gdx.app.exit());
		// The queued steps run only once the activity is created here, so every step must be added
		// first.
		Robolectric.buildActivity(PhoneActivity.class).create();

		assertNull(PhoneActivity.failure);
		assertEquals("[水果, 连连消, width 30.0]", seen.toString());
	}
}
