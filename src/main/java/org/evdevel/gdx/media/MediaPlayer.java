/*
 * Plays sounds and music fetched from a Resource and keeps one current music track. Effective
 * volume is 0 while the matching off flag or the pause flag is set, and the stored volume
 * otherwise. Music volume changes, mute changes and resume apply that rule to the current track
 * straight away; sound settings only reach sounds played later. Music methods and settings lock
 * the player, and starting a different track stops the old one first. Sound playback errors are
 * printed and reported as -1.
 */
package org.evdevel.gdx.media;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import org.evdevel.gdx.res.Resource;

/**
 * 媒体播放器类
 */
public class MediaPlayer {
	/** 音乐音量 */
	private float musicVolume = 1.0f;
	/** 音效音量 */
	private float soundVolume = 1.0f;
	/** 正在播放的音乐 */
	private Music currentMusic;
	/** 音乐静音模式 */
	private boolean musicoff;
	/** 音效静音模式 */
	private boolean soundoff;

	/**
	 * Set by pause() and cleared by resume(); while true, new sounds and newly started music play
	 * at volume 0.
	 */
	private boolean pause = false;

	private Resource resource;

	public MediaPlayer(Resource res) {
		resource = res;
	}

	/**
	 * 播放指定id的音效
	 * 
	 * @param resId
	 * @param isLooping
	 * @return 根据指定的音效ID播放音效
	 */
	public long playSound(String resId, boolean isLooping) {
		// Stays -1 when the lookup or the cast to Sound throws, because the exception is caught
		// and printed here.
		long soundId = -1;
		try {
			Sound sound = (Sound) resource.get(resId);
			soundId = playSound(sound, isLooping);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return soundId;
	}

	public long playSound(Sound sound, boolean isLooping) {
		try {
			if (sound != null) {
				// Example: with soundVolume 0.5 and both flags false the sound plays at 0.5; if
				// soundoff or pause is true it plays at 0.
				long soundId = sound.play(soundoff || pause ? 0 : soundVolume);
				// Looping is set on the returned instance id, so other instances of the same Sound
				// keep their own looping state.
				sound.setLooping(soundId, isLooping);
				return soundId;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached for a null sound or when play or setLooping throws.
		return -1;
	}

	/**
	 * 
	 * @param resId
	 *            音效id
	 */
	public long playSound(String resId) {
		return playSound(resId, false);
	}

	public long playSound(Sound sound) {
		return playSound(sound, false);
	}

	/**
	 * 播放音乐
	 * 
	 * @param music
	 *            音乐
	 * @param isLooping
	 *            是否循环播放，true则循环播放
	 * 
	 */
	public synchronized void playMusic(Music music, boolean isLooping) {
		// Passing the instance that is already current does nothing, so it is neither restarted
		// nor given new looping or volume values.
		if (music != currentMusic) {
			if (currentMusic != null) {
				// The previous track is stopped before it is replaced, so at most one track is
				// playing.
				currentMusic.stop();
			}
			currentMusic = music;
			currentMusic.setLooping(isLooping);
			currentMusic.setVolume(musicoff || pause ? 0 : musicVolume);
			currentMusic.play();
		}
	}

	public synchronized Music playMusic(String resId, boolean isLooping) {
		// The looked-up object is cast to Music, and it is returned even when it was already
		// current and nothing changed.
		Music music = (Music) resource.get(resId);
		if (music != currentMusic) {
			playMusic(music, isLooping);
		}
		return music;
	}

	public synchronized void playMusic(Music music) {
		playMusic(music, false);
	}

	public synchronized Music playMusic(String resId) {
		return playMusic(resId, false);
	}

	/**
	 * 暂停当前播放音乐
	 */
	public synchronized void pause() {
		if (currentMusic != null) {
			currentMusic.pause();
		}
		// The flag is set even with no current music, so sounds and music started before resume()
		// are silent.
		pause = true;
	}

	/**
	 * 停止当前播放音乐(<strong>谨慎使用</strong> )
	 */
	public synchronized void stopMusic() {
		// currentMusic stays set after stopping, so resume() restarts this track, and playMusic
		// with the same instance does nothing.
		if (currentMusic != null) {
			currentMusic.stop();
		}
	}

	/**
	 * 恢复当前播放音乐
	 * 
	 * @return 当前正在播放的音乐
	 */
	public synchronized Music resume() {
		// The flag is cleared first, so the volume at the next step depends only on musicoff.
		pause = false;
		if (currentMusic != null) {
			currentMusic.setVolume(musicoff || pause ? 0 : musicVolume);
			currentMusic.play();
			return currentMusic;
		}
		return null;
	}

	/**
	 * 设置音乐音量
	 * 
	 * @param v
	 *            音量值(0-1)
	 */
	public void setMusicVolume(float v) {
		// The value is clamped to 0..1; for example 1.5 stores 1 and -0.2 stores 0.
		if (v > 1)
			musicVolume = 1;
		else if (v < 0)
			musicVolume = 0;
		else
			musicVolume = v;
		// Only the currentMusic update holds the lock; the clamp above runs without it.
		synchronized (this) {
			if (currentMusic != null) {
				currentMusic.setVolume(musicoff || pause ? 0 : musicVolume);
			}
		}
	}

	/**
	 * 设置音效音量
	 * 
	 * @param v
	 *            音量值(0-1)
	 */
	public void setSoundVolume(float v) {
		// The same clamping as for music applies, but sounds that are already playing keep their
		// volume.
		if (v > 1)
			soundVolume = 1;
		else if (v < 0)
			soundVolume = 0;
		else
			soundVolume = v;
	}

	/** 获取音效音量 */
	public float getSoundVolume() {
		return soundVolume;
	}

	/** 获取音乐音量 */
	public float getMusicVolume() {
		return musicVolume;
	}

	/**
	 * 设置音乐静音模式
	 * 
	 * @param b
	 *            true则静音
	 */
	public void setMusicOff(boolean b) {
		synchronized (this) {
			musicoff = b;
			if (currentMusic != null) {
				currentMusic.setVolume(musicoff || pause ? 0 : musicVolume);
			}
		}
	}

	/**
	 * 是否有整体效果的静音模式
	 * 
	 * @param b
	 *            false无效果 true有效果
	 */
	public void setSoundOff(boolean b) {
		synchronized (this) {
			// Only later playSound calls read this flag; sound instances already playing are not
			// muted.
			soundoff = b;
		}
	}

	public boolean isMusicoff() {
		return musicoff;
	}

	public boolean isSoundoff() {
		return soundoff;
	}

}
