/*
 * Contract for UI actors that can recompute their own size.
 */
package org.evdevel.gdx.ui.interfaces;

public interface ActorInterface {
	public void reSize();
}
