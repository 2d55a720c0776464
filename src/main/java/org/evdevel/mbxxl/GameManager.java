/*
 * Every game created here starts in the loading scene, and the pause dialog offers a way back to
 * the menu.
 */
package org.evdevel.mbxxl;

import org.evdevel.gdx.Game;
import org.evdevel.gdx.content.DataIntent;
import org.evdevel.gdx.content.GameContext;
import org.evdevel.gdx.content.SceneIntent;
import org.evdevel.mbxxl.dialogs.ZantingDialog;
import org.evdevel.mbxxl.scenes.LoadingScene;
import org.evdevel.mbxxl.scenes.MenuScene;

/**
 * 游戏入口：从加载场景启动游戏
 */
public class GameManager extends org.evdevel.gdx.GameManager {

	@Override
	public Game createGame(GameContext context, DataIntent launchIntent) {
		SceneIntent intent = new SceneIntent(LoadingScene.class);
		// Launch extras are copied so the loading scene can read them; a null launch intent just
		// adds none.
		if (launchIntent != null)
			intent.putExtras(launchIntent);
		return Game.createGame(context, intent);
	}

	@Override
	public void showPauseDialog(final Game game) {
		new ZantingDialog() {
			@Override
			protected void onBackToHome() {
				hide();
				game.replaceScene(new SceneIntent(MenuScene.class));
			}
		}.show(game.getTopStage());
	}
}
