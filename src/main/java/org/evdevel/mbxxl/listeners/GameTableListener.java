/*
 * Callback contract between a game table and its host: the table reports colour changes,
 * removed-block counts, prop use and game over, and asks the host for the currently selected prop.
 */
package org.evdevel.mbxxl.listeners;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

import org.evdevel.mbxxl.logic.Block;

public interface GameTableListener {
	/**
	 * GameTable改变颜色时调用，用于实现背景颜色改变
	 * @param block 方块
	 * @param drawables 动画
	 */
	public void onChangeColor(String color,Block block,Drawable[] drawables);

	public void onBlockRemove(int count);

	public void onUserProp(String prop);

	/**
	 * 获取选择的道具
	 */
	public String getSelectProp();

	public void onGameOver(int num);
}
