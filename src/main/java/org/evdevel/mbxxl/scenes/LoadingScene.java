/*
 * Shows a loading screen while the home atlas and the sound assets are queued, then moves on to
 * the menu. onLoadResource queues the assets. onCreateLoadingStage builds the screen, and its
 * isDone reports Config.isfinish. onStarted loads user data and replaces this scene with
 * MenuScene.
 */
package org.evdevel.mbxxl.scenes;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.evdevel.gdx.content.DataIntent;
import org.evdevel.gdx.content.SceneIntent;
import org.evdevel.gdx.res.SystemSkin;
import org.evdevel.gdx.scene.LoadableScene;
import org.evdevel.gdx.ui.LoadingStage;
import org.evdevel.mbxxl.data.Config;
import org.evdevel.mbxxl.data.UserData;
import org.evdevel.mbxxl.res.Res;

public class LoadingScene extends LoadableScene{
	@Override
	protected void onStarted() {
		// User data is loaded before replaceScene is called, so it is already in place when
		// MenuScene is requested.
		UserData.load();
		getGame().replaceScene(new SceneIntent(MenuScene.class));
	}

	@Override
	protected LoadingStage onCreateLoadingStage() {
		// This atlas is loaded directly rather than queued, because the loading screen needs it
		// before queued assets arrive. It goes with the stage.
		final TextureAtlas loadingAtlas = new TextureAtlas("loading.atlas");
		LoadingStage loadingStage = new LoadingStage(getContext().getBaseViewport()){
			@Override
			public boolean isDone() {
				// Completion depends on the static Config.isfinish flag, not on any state held by
				// this stage.
				return Config.isfinish;
			}
			@Override
			public void dispose() {
				super.dispose();
				// The atlas was not loaded through the asset manager, so it is disposed together
				// with the stage.
				loadingAtlas.dispose();
			}
		};
		Image bkImage = new Image(loadingAtlas.findRegion("loading"));
		loadingStage.addActor(bkImage);
		Label label2 = new Label("《健康游戏公告》",SystemSkin.getSkin(),"banhao");
		label2.setColor(0.5647059f, 0.4117647f, 0.39607844f, 1f);
		// Centers the notice horizontally at y=52; with a 480-wide stage and a 200-wide label,
		// x=140.
		label2.setPosition(loadingStage.getWidth()/2-label2.getWidth()/2, 52);
		loadingStage.addActor(label2);
		return loadingStage;
	}
	@Override
	protected void act(float t) {
		super.act(t);
	}
	@Override
	protected boolean onLoadResource(DataIntent intent,AssetManager asset) {
		asset.load(Res.Atlas.HOME, TextureAtlas.class);
		//音频加载
		asset.load(Res.music, Music.class);
		asset.load(Res.amazing, Sound.class);
		asset.load(Res.combo_3, Sound.class);
		asset.load(Res.failure, Sound.class);
		asset.load(Res.good, Sound.class);
		asset.load(Res.great, Sound.class);
		asset.load(Res.pass, Sound.class);
		asset.load(Res.pop, Sound.class);
		asset.load(Res.readygo, Sound.class);
		asset.load(Res.select, Sound.class);
		asset.load(Res.land, Sound.class);
		
		return true;
	}
}
