/*
 * Picks the app-specific external files directory for game data: "data" when no game id meta-data
 * exists, otherwise the MD5 of the id plus "_PATH".
 */
package org.evdevel.game.android.utils;

import android.content.Context;

import org.evdevel.android.utils.Tools;
import org.evdevel.security.MD5Util;

public class FileTools {
	/**
	 * 获取游戏根目录
	 */
	public static String getGameFileRoot(Context context) {
		String gameid = Tools.getAppMetaData(context,
				"org.evdevel.android.ANDROID_GAMEID");
		return context.getExternalFilesDir(
				gameid == null ? "data" : MD5Util.MD5(gameid + "_PATH"))
				.getPath();
	}
}
