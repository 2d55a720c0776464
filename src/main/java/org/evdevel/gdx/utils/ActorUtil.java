/*
 * Scales an Image's size by a ratio using stretch scaling and returns the same image for chaining.
 */
package org.evdevel.gdx.utils;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;

public class ActorUtil extends Object {
	public static Image stretchImage(Image img,float ratio){
		img.setScaling(Scaling.stretch);
		img.setSize(img.getWidth()*ratio, img.getHeight()*ratio);
		return img;
	}
}
