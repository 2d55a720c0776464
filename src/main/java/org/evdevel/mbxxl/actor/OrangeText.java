/*
 * Digit text drawn by BitmapText from ten characters and a matching list of ten image names.
 */
package org.evdevel.mbxxl.actor;

import org.evdevel.gdx.ui.BitmapText;

public class OrangeText extends BitmapText {
	public OrangeText(String text) {
		super("0123456789",new String[]{"z22","z23","z24","z25","z26","z27","z28","z29","z30","z31"},0);
		setText(text);
	}
}
