/*
 * A BitmapText whose glyph set is the digits 0 to 9; setNum shows a number as its decimal string.
 */
package org.evdevel.gdx.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class NumberActor extends BitmapText{

	public NumberActor(TextureRegion[] regions) {
		super("0123456789", regions);
	}

	public NumberActor(String[] regionNames) {
		super("0123456789", regionNames);
	}
	
	public void setNum(long num){
		setText(num+"");
	}

}
