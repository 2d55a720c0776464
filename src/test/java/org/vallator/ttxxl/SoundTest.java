/*
 * Opens settings (shezhi) after the sign-in and taps the sound toggle twice. Each time it records
 * the button's check state, the media player's music-off and sound-off flags, and the volume of
 * the music it returns. The expected text shows the first tap turns both off at volume 0.0 and the
 * second turns them back on at 1.0.
 */
package org.vallator.ttxxl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.evdevel.gdx.Game;
import org.evdevel.gdx.media.MediaPlayer;
import org.evdevel.mbxxl.actor.VoiceButton;
import org.evdevel.mbxxl.res.Res;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SoundTest {

	/** Taps the sound button, then notes music off, effects off and the playing music's volume. */
	private static void tapSound(final StringBuilder seen) {
		Board.step(() -> {
			for (Actor actor : Screen.actors())
				if (actor instanceof VoiceButton && !actor.hasActions()) {
					Screen.tap(actor);
					MediaPlayer player = Game.getGame().getMediaPlayer();
					seen.append(((VoiceButton) actor).isCheck() + ": " + player.isMusicoff() + " " + player.isSoundoff()
							+ " " + player.playMusic(Res.music, true).getVolume() + ", ");
					return true;
				}
			return false;
		});
	}

	@Test
	public void theSoundButtonSwitchesMusicAndEffectsOffAndOn() {
		final StringBuilder seen = new StringBuilder();
		Screen.tapWhenSettled("wz14");
		Screen.tapWhenSettled("shezhi");
		tapSound(seen);
		tapSound(seen);
		Player.run(() -> Gdx.app.exit());
		Robolectric.buildActivity(PhoneActivity.class).create();

		assertNull(PhoneActivity.failure);
		assertEquals("true: true true 0.0, false: false false 1.0, ", seen.toString());
	}
}
