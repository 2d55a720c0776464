/*
 * Converts an actor's local origin (0,0) into stage coordinates through scene2d.
 */
package org.evdevel.utils;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class ActorUtils {

	public static Vector2 getPositionToStage(Actor act) {
		return act.localToStageCoordinates(new Vector2());
	}
}
