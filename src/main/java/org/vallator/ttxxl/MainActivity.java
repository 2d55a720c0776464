/*
 * Android activity that starts the SDK, loads the GameManager named by GAME_CLASS with a key
 * hashed from the app's game id and package name, and hands the created game to libGDX. It also
 * acts as the game's context: it supplies the database, session, file resolvers, viewport and pay
 * interface, and routes pause, resume, exit, back key and messages to the GameListener.
 */
package org.vallator.ttxxl;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import org.evdevel.android.utils.Tools;
import org.evdevel.data.Message;
import org.evdevel.data.Session;
import org.evdevel.data.android.SharedPreferencesSession;
import org.evdevel.game.android.gdx.GameInterface;
import org.evdevel.gdx.Game;
import org.evdevel.gdx.GameManager;
import org.evdevel.gdx.content.DataIntent;
import org.evdevel.gdx.content.GameContext;
import org.evdevel.gdx.files.InternalMiFileHandleResolver;
import org.evdevel.gdx.scene.Scene;
import org.evdevel.mbxxl.data.Config;
import org.evdevel.mbxxl.scenes.GameScene;
import org.evdevel.pay.interfaces.PayInterface;
import org.evdevel.security.MD5Util;
import org.evdevel.sqlite.android.AndroidSqlite;
import org.evdevel.sqlite.android.SqliteManager;
import org.evdevel.sqlite.interfaces.Database;
import org.sellatec.SDK;

/**
 * 启动界面：初始化平台SDK，载入游戏并作为游戏的上下文运行它
 */
public class MainActivity extends AndroidApplication implements GameContext {
	private static final String GAME_CLASS = "org.evdevel.mbxxl.GameManager";
	private static final String DATABASE = "game.db";

	private GameListener listener;
	private GameManager gameManager;
	private Database database;
	private FileHandleResolver fileHandleResolver = new InternalMiFileHandleResolver();
	private FileHandleResolver mediaFileHandleResolver = new InternalFileHandleResolver();
	private Viewport viewport;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SDK.initFromApplication(getApplicationContext());
		SDK.init(this, null);
		// 平台初始化已完成，加载界面可以进入菜单
		Config.isfinish = true;

		listener = new GameListener(this);
		// The listener must exist here: it fills the launch intent below and later takes the
		// pause, resume, exit, message and payment calls.
		listener.onCreate(savedInstanceState);
		database = new AndroidSqlite(SQLiteDatabase.openOrCreateDatabase(
				SqliteManager.getDataBasePathFromAppDataDir(this, DATABASE, DATABASE), null));

		String gameid = Tools.getAppMetaData(this, "org.evdevel.android.ANDROID_GAMEID");
		// With game id "mbxxl", the key is the MD5 of the id, the fixed middle text and the
		// package name, which is what the tests compute. A missing meta-data entry makes gameid
		// null, so the text hashed then starts with "null".
		String gameKey = MD5Util.MD5(gameid + ":evdevel:" + getPackageName());
		// GAME_CLASS must resolve to a GameManager; for an unknown class, init returns null, as
		// its test shows.
		gameManager = GameInterface.init(this, GAME_CLASS, gameKey);
		DataIntent intent = new DataIntent();
		listener.onCreateGameIntent(intent);
		// initialize comes last, so the game is created with the intent the listener has just
		// filled.
		initialize(gameManager.createGame(this, intent), new AndroidApplicationConfiguration());
	}

	/**
	 * 返回键交给当前场景，场景未处理时按系统默认
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key goes to the current game; false from onKeyBack leaves the key to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && Game.getGame().onKeyBack())
			return true;
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean isNet() {
		return false;
	}

	@Override
	public FileHandleResolver getMediaFileHandleResolver() {
		return mediaFileHandleResolver;
	}

	@Override
	public Database getDatabase() {
		return database;
	}

	@Override
	public Session getSession() {
		// Every call returns the same shared session; the "session" name matters only on the first
		// call.
		return SharedPreferencesSession.getInstance(this, "session");
	}

	@Override
	public void onGameCreated(Game game) {
		listener.onGameCreated(game);
	}

	@Override
	public FileHandleResolver getFileHandleResolver() {
		return fileHandleResolver;
	}

	/**
	 * 480x800的基本视图，布局坐标以此为准，拉伸到屏幕大小
	 */
	@Override
	public Viewport getBaseViewport() {
		// The viewport is built once, on first use, with the screen size at that moment. A
		// 1080x1920 screen stretches the 480x800 layout by 2.25 horizontally and 2.4 vertically,
		// and true centers the camera.
		if (viewport == null) {
			viewport = new StretchViewport(480, 800);
			viewport.update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
		}
		return viewport;
	}

	/**
	 * 游戏中被暂停时显示暂停对话框，除非监听器已处理
	 */
	@Override
	public void onGamePause(Game game, Scene currentScene) {
		// The dialog shows only when the listener has not handled the pause and the game is in a
		// GameScene.
		if (!listener.onGamePause(game) && currentScene instanceof GameScene)
			gameManager.showPauseDialog(game);
	}

	@Override
	public void exit(Game game) {
		listener.onExit(game);
	}

	@Override
	public void onGameResume(Game game, Scene currentScene) {
		listener.onGameResume(game);
	}

	@Override
	public Object handleMessage(Message message) {
		return listener.handleMessage(message);
	}

	@Override
	public PayInterface getPayInterface() {
		// The listener also serves as the pay interface, so doCharge goes to the SDK.
		return listener;
	}
}
