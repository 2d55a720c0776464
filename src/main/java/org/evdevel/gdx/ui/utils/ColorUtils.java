/*
 * Applies one color to an actor and every descendant by walking the scene graph.
 */
package org.evdevel.gdx.ui.utils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.ArrayList;
import java.util.List;

public class ColorUtils {
	/**
	 * @description actor及其所有子actor，设置颜色
	 * @param actor
	 * @param maskColor
	 */
	public static void setMaskColor(Actor actor, Color maskColor) {
		List<Actor> actors = new ArrayList<Actor>();
		actors.add(actor);
		while (actors.size() > 0) {
			// Removing from the front makes the walk breadth-first: each Group's children are
			// queued behind it, so parents are colored before their children.
			Actor a = actors.remove(0);
			a.setColor(maskColor);
			if (a instanceof Group)
				for (Actor child : ((Group) a).getChildren())
					actors.add(child);
		}
	}
}
