/*
 * Abstract hook for building a Game from a context and launch intent, and for showing a pause
 * dialog.
 */
package org.evdevel.gdx;

import org.evdevel.gdx.content.DataIntent;
import org.evdevel.gdx.content.GameContext;

public abstract class GameManager {
    public abstract Game createGame(GameContext context, DataIntent launchIntent);
    /**
     * 如果需要显示暂停状态，调用该方法
     * @param game 当前的Game实例
     */
    public abstract void showPauseDialog(Game game);
}
