/*
 * Check box that mutes music and sound together: checked means both are off. The constructor sets
 * the sound flag and the initial state from the stored music flag before registering itself as
 * listener, so that setup never reaches onCheckChanged.
 */
package org.evdevel.mbxxl.actor;

import org.evdevel.gdx.Game;
import org.evdevel.gdx.media.MediaPlayer;
import org.evdevel.gdx.ui.CheckBox;

/**
 * 音乐开关
 * 
 */
public class VoiceButton extends CheckBox implements CheckBox.CheckBoxListener {

	public VoiceButton() {
		super(Game.getGame().getResource(), "yinyue1", "yinyue", "", false);

		MediaPlayer mediaPlayer = Game.getGame().getMediaPlayer();
		if (mediaPlayer.isMusicoff()) {
			mediaPlayer.setSoundOff(true);
			changeState(true);
		} else {
			mediaPlayer.setSoundOff(false);
			changeState(false);
		}

		setListener(this);

	}

	@Override
	public void onCheckChanged(CheckBox ck, boolean check) {
		MediaPlayer mediaPlayer = Game.getGame().getMediaPlayer();
		if (check) {
			mediaPlayer.setMusicOff(true);
			mediaPlayer.setSoundOff(true);
		} else {
			mediaPlayer.setMusicOff(false);
			mediaPlayer.setSoundOff(false);
		}
	}
}
