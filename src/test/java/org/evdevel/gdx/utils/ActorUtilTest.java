/*
 * Checks that stretchImage returns the image it was given, doubled from 50x20 to 100x40, with its
 * drawable filling that size. With Scaling.fit alone, a 10x10 drawable in a 100x40 image would
 * draw at 40x40, so matching image and actor sizes show the scaling was changed.
 */
package org.evdevel.gdx.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.badlogic.gdx.utils.Scaling;

import org.junit.Test;

public class ActorUtilTest {
	@Test
	public void stretchImageScalesTheSizeAndFillsItWithTheDrawable() {
		BaseDrawable square = new BaseDrawable();
		square.setMinWidth(10);
		square.setMinHeight(10);
		Image image = new Image(square, Scaling.fit);
		image.setSize(50, 20);
		assertSame(image, ActorUtil.stretchImage(image, 2));
		image.layout();
		assertEquals("100.0x40.0 100.0x40.0", image.getWidth() + "x" + image.getHeight() + " " + image.getImageWidth()
				+ "x" + image.getImageHeight());
	}
}
