/*
 * Draws a string as a row of texture regions, one region per character, looked up in a
 * character-to-region map filled by the constructors or by setRegionNames. setText turns the text
 * into a list of regions once, skipping characters that have no entry, and sizes the actor to the
 * summed widths and the tallest region. It then swaps the new list in while holding the lock on
 * the old one. draw walks the current list left to right, advancing by each region's width plus
 * the spacing, times the x scale.
 */
package org.evdevel.gdx.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.evdevel.gdx.Game;
import org.evdevel.gdx.res.Resource;

public class BitmapText extends Actor{

	private Map<Character, TextureRegion> regionMap = new HashMap<Character, TextureRegion>();
	private String text = "";
	private float space = 0F;
	private List<TextureRegion> regions =new ArrayList<TextureRegion>();

	/**
	 * Character i of chars is paired with region i, so chars must be at least as long as the
	 * array; a repeated character keeps the last region given.
	 */
	public BitmapText(String chars, TextureRegion[] regions, float space){
		for (int i = 0; i < regions.length; i++) {
			char ch = chars.charAt(i);
			regionMap.put(ch, regions[i]);
		}

		this.space = space;
	}
	/**
	 * Same pairing as above, but each region is fetched by name from the game's shared Resource.
	 */
	public BitmapText(String chars, String[] regionnames, float space){
		Resource resource = Game.getGame().getResource();
		for (int i = 0; i < regionnames.length; i++) {
			char ch = chars.charAt(i);
			regionMap.put(ch, resource.getRegion(regionnames[i]));
		}
		this.space = space;
	}
	public BitmapText(Map<Character, TextureRegion> map, float space) {
		// The caller's map is used as is, so later setRegionNames calls write into that same map.
		this.regionMap = map;
		this.space = space;
	}
	public BitmapText(Map<Character, TextureRegion> map) {
		this(map, 0);
	}
	
	public BitmapText(String chars, TextureRegion[] regions) {
		this(chars, regions, 0);
	}
	
	public BitmapText(String chars, String[] regionnames) {
		this(chars, regionnames, 0);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		float ox = 0;
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		
		synchronized (regions) {
			for (TextureRegion region : regions) {
				batch.draw(region, getX() + ox, getY(), getOriginX(), getOriginY(), region.getRegionWidth(), region.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
				// Scale applies to the gap as well: regions 10 and 12 wide with space 2 at scale 2
				// put the second region 24 to the right.
				ox += (region.getRegionWidth() + space) * getScaleX();
			}
		}
	}
	
	public void setText(String text){
		// Does nothing when the value is the same reference or an equal string; a new null value
		// gives an empty list and a size of 0 by 0.
		if (text != this.text && (text == null || !text.equals(this.text))) {
			this.text = text;
			List<TextureRegion> regions = new ArrayList<TextureRegion>();
			
			float w = 0;
			float h = 0;
			if (text != null) {
				for (int i = 0; i < text.length(); i++) {
					char ch = text.charAt(i);
					TextureRegion region = regionMap.get(ch);
					if (region != null) {
						// The width counts a gap after the last region too: regions 10 and 12 wide
						// with space 2 give width 26; the height is the tallest region.
						w += region.getRegionWidth() + space;
						regions.add(region);
						h = Math.max(h, region.getRegionHeight());
					}
				}
			}
			setSize(w, h);
			
			// The new list is fully built before this swap, and the lock is on the list that draw
			// may be iterating.
			synchronized (this.regions) {
				this.regions = regions;
			}
			
		}

	}

	public String getText() {
		return text;
	}
	/**
	 * Adds or replaces map entries only; the regions already shown are not rebuilt until setText
	 * receives a different string.
	 */
	public void setRegionNames(String chars, String[] regionnames){
		Resource resource = Game.getGame().getResource();
		for (int i = 0; i < regionnames.length; i++) {
			char ch = chars.charAt(i);
			regionMap.put(ch, resource.getRegion(regionnames[i]));
		}
	}
}
