/*
 * Serializable player record kept in the session under "user" by UserData.
 */
package org.evdevel.mbxxl.data;

import java.io.Serializable;

public class User implements Serializable{

	public long maxscore = 0;// 最高分
	public long score = 0;// 分数

	public int currentlev;// 关卡
	public boolean newPlayer;//新玩家
}
