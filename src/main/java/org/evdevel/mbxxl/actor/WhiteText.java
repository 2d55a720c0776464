/*
 * Text drawn by BitmapText from twelve characters and a matching list of twelve image names.
 */
package org.evdevel.mbxxl.actor;

import org.evdevel.gdx.ui.BitmapText;

public class WhiteText extends BitmapText{
	public WhiteText(String text) {
		super("第关0123456789",new String[]{"o14","o13","o12","o11","o10","o9","o8","o7","o6","o5","o4","o3"},-2);
		setText(text);
	}
}
