/*
 * Caches texture regions looked up by name across the atlases an AssetManager has loaded.
 * invalidate must run after loading so that getRegion sees the current atlases; both are
 * synchronized on the instance and share the atlas list and the region map.
 */
package org.evdevel.gdx.res;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;
import java.util.Map;

/**
 * 资源缓存：资源由AssetManager加载，图片区域按名字从已加载的图集中查找并缓存
 */
public class Resource {
	private AssetManager assetManager;
	private Array<TextureAtlas> atlases = new Array<TextureAtlas>();
	private Map<String, TextureRegion> regions = new HashMap<String, TextureRegion>();

	public Resource(AssetManager assetManager) {
		this.assetManager = assetManager;
	}

	public AssetManager getAssetManager() {
		return assetManager;
	}

	/**
	 * 加载结束后调用：重新收集已加载的图集，清空区域缓存
	 */
	public synchronized void invalidate() {
		// Clearing the map makes each name search the refreshed atlases on its next lookup.
		assetManager.getAll(TextureAtlas.class, atlases);
		regions.clear();
	}

	/**
	 * 按文件名取已加载的资源，如Music、Sound
	 */
	public Object get(String fileName) {
		return assetManager.get(fileName);
	}

	/**
	 * 按名字取图片区域；没有时记录错误并返回null
	 */
	public synchronized TextureRegion getRegion(String name) {
		TextureRegion region = regions.get(name);
		if (region == null) {
			// Atlases are searched in list order and the first match is cached. A miss is not
			// cached, so the same name is searched and logged again on every call.
			for (TextureAtlas atlas : atlases) {
				region = atlas.findRegion(name);
				if (region != null) {
					regions.put(name, region);
					break;
				}
			}
			if (region == null)
				Gdx.app.error("Resource", "region not found: " + name);
		}
		return region;
	}

	public Drawable getDrawable(String name) {
		TextureRegion region = getRegion(name);
		return region == null ? null : new TextureRegionDrawable(region);
	}

	public void dispose() {
		assetManager.dispose();
		regions.clear();
		atlases.clear();
	}
}
