package org.evdevel.gdx.content;

import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.utils.viewport.Viewport;

import org.evdevel.data.Message;
import org.evdevel.data.Session;
import org.evdevel.gdx.Game;
import org.evdevel.gdx.scene.Scene;
import org.evdevel.pay.interfaces.PayInterface;
import org.evdevel.sqlite.interfaces.Database;

/**
 * 游戏上下文
 * 
 */
public interface GameContext {
	/**
	 * 是否是网络游戏
	 * 
	 * @return
	 */
	boolean isNet();

	/** 获取media目录文件处理器 */
	FileHandleResolver getMediaFileHandleResolver();

	/**
	 * 获得数据库
	 * 
	 * @return
	 */
	Database getDatabase();

	/**
	 * 获得用户信息
	 * 
	 * @return
	 */
	Session getSession();

	/**
	 * 游戏创建时
	 * 
	 * @param game
	 */
	void onGameCreated(Game game);

	/**
	 * 获得res目录文件处理器
	 * 
	 * @return
	 */
	FileHandleResolver getFileHandleResolver();

	/**
	 * 获得基本视图
	 * 
	 * @return
	 */
	Viewport getBaseViewport();

	/**
	 * 暂停游戏时
	 * 
	 * @param game
	 * @param currentScene
	 */
	void onGamePause(Game game, Scene currentScene);

	/**
	 * 退出游戏
	 * 
	 * @param game
	 */
	void exit(Game game);

	/**
	 * 游戏恢复时
	 * 
	 * @param game
	 * @param currentScene
	 */
	void onGameResume(Game game, Scene currentScene);

	/**
	 * 处理消息
	 * 
	 * @param message
	 */
	Object handleMessage(Message message);

	/**
	 * 获得付费接口
	 * @return
	 */
	PayInterface getPayInterface();
}
