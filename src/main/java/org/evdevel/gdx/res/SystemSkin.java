/*
 * Static holder for one scene2d Skin loaded from a file, with getters that pass name lookups to
 * it. init replaces the current skin and disposes the old one first. The getters, getSkin and
 * dispose all need init to have run at least once.
 */
package org.evdevel.gdx.res;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TiledDrawable;

public class SystemSkin {
	
	private SystemSkin() {
	}

	/**
	 * Null until init runs, and shared by every caller of this class.
	 */
	private static Skin skin;

	protected static void init(FileHandle skinFile){
		// Disposing the previous skin before loading the new one releases its resources when the
		// skin is reloaded.
		if (skin!=null) {
			skin.dispose();
		}
		
		skin = new Skin(skinFile);
	}
	public static Color getColor(String name){
		return skin.getColor(name);
	}
	public static Sprite getSprite(String name){
		return skin.getSprite(name);
	}
	public static Drawable getDrawable(String name){
		return skin.getDrawable(name);
	}
	public static BitmapFont getFont(String name){
		return skin.getFont(name);
	}
	public static NinePatch getPatch(String name){
		return skin.getPatch(name);
	}
	public static TextureRegion getRegion(String name){
		return skin.getRegion(name);
	}
	public static TiledDrawable getTiledDrawable(String name){
		return skin.getTiledDrawable(name);
	}
	protected static void dispose(){
		skin.dispose();
	}
	public static Skin getSkin() {
		return skin;
	}
}
