/*
 * Gives scene2d click handling that reacts only to the first pointer (index 0) and passes each
 * accepted click to the subclass's onClick. While pressed, the actor can be made 0.1 larger or
 * tinted a given color, and the release undoes this before the base class decides whether a click
 * happened. Subclasses can override isEnable to reject presses and clicks.
 */
package org.evdevel.gdx.event;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * 单击事件
 * 
 */
public abstract class SingleClickListener extends ClickListener {
	/**
	 * Only the boolean constructor sets this, and only the Color constructor sets color, so each
	 * constructor turns on at most one press effect.
	 */
	private boolean scaleOnPress = false;
	/**
	 * Always white: release sets white rather than the actor's earlier color.
	 */
	private Color oldColor = Color.WHITE;
	private Color color;

	public SingleClickListener(int button) {
		super(button);
	}

	public SingleClickListener() {
		super();
	}

	public SingleClickListener(Color color) {
		this.color = color;
	}

	public SingleClickListener(boolean scaleOnPress) {
		this.scaleOnPress = scaleOnPress;
	}


	@Override
	public void touchDragged(InputEvent event, float x, float y, int pointer) {
		super.touchDragged(event, x, y, pointer);
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer,
			int button) {
		boolean handled = false;
		// Only pointer 0 is handled. If isEnable is false, the pointer differs or the base class
		// rejects the press, this returns false, the actor is left as it is and no touchUp or
		// clicked follows.
		if (isEnable(event, x, y))
			if (event.getPointer() == 0) {
				handled = super.touchDown(event, x, y, pointer, button);
				if (handled && scaleOnPress) {
					Actor actor = event.getListenerActor();
					actor.setOrigin(actor.getWidth() / 2, actor.getHeight() / 2);

					// Keeps a mirrored actor's sign: scale -1 becomes -1.1 and 1 becomes 1.1. Both
					// axes take the new value, derived from scaleX.
					if (actor.getScaleX() < 0)
						actor.setScale((Math.abs(actor.getScaleX()) + 0.1f) * -1);
					else
						actor.setScale(actor.getScaleX() + 0.1f);

				}
				if (handled && color != null) {
					Actor actor = event.getListenerActor();
					actor.setColor(color);
				}
			}
		return handled;
	}

	/**
	 * The default accepts every press and click.
	 */
	public boolean isEnable(InputEvent event, float x, float y) {
		return true;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer,
			int button) {
		// The press this listener took is always released; isEnable only decides the click.
		if (pointer == getPressedPointer())// 真正touchUp
		{
			if (scaleOnPress) {
				Actor actor = event.getListenerActor();
				actor.setOrigin(actor.getWidth() / 2, actor.getHeight() / 2);
				// Undoes the press step: 1.1 returns to 1.0 and -1.1 to -1.0, matching only if
				// scaleX was not changed in between.
				if (actor.getScaleX() < 0)
					actor.setScale((Math.abs(actor.getScaleX()) - 0.1f) * -1);
				else
					actor.setScale(actor.getScaleX() - 0.1f);
			}
			if (color != null) {
				Actor actor = event.getListenerActor();
				actor.setColor(oldColor);
			}
			// The base class runs after the actor is restored, and it decides whether to call
			// clicked.
			super.touchUp(event, x, y, pointer, button);
		}
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// Checks the same conditions as touchDown, since isEnable may have changed between press
		// and release.
		if (isEnable(event, x, y) && event.getPointer() == 0) {
			onClick(event, x, y);
			event.reset();
		}
	}

	public abstract void onClick(InputEvent event, float x, float y);
}
