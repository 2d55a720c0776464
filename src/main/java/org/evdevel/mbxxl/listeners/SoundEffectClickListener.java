/*
 * Adds a sound to click handling: every constructor passes straight to SingleClickListener, and
 * clicked plays Res.select before delegating, so subclasses here only override onClick.
 */
package org.evdevel.mbxxl.listeners;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

import org.evdevel.gdx.Game;
import org.evdevel.gdx.event.SingleClickListener;
import org.evdevel.mbxxl.res.Res;

public abstract class SoundEffectClickListener extends SingleClickListener {

	public SoundEffectClickListener() {
		super();
	}

	public SoundEffectClickListener(Color color) {
		super(color);
	}

	public SoundEffectClickListener(int button) {
		super(button);
	}

	public SoundEffectClickListener(boolean enable) {
		super(enable);
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// The sound plays before super.clicked runs, whatever the superclass then does with the
		// click.
		Game.getGame().getMediaPlayer().playSound(Res.select);
		super.clicked(event, x, y);
	}

}
