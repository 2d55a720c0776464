/*
 * Holds asset paths and a lookup from goods IDs to icon and display names. The lookup is filled
 * once in a static initializer, so getGoodsIcon works from the first use of the class.
 */
package org.evdevel.mbxxl.res;

import java.util.HashMap;
import java.util.Map;

public class Res {
	public final static class Atlas{
		public final static String HOME="home.atlas";
	}
	/**
	 * Each value is a two-element array: index 0 is the icon name from GoodsIcon and index 1 is
	 * the display name.
	 */
	private static final Map<String,String[]> GOODSINFOMAP=new HashMap<String,String[]>();
	public static class GoodsID{

		public final static String MOFABANG="G003";//魔法棒
		public static final String SHANDIAN="G001";//闪电
		public final static String SHUAXIN="G002";//刷新
	}
	
	public static class GoodsIcon{
		public final static String MOFABANG="mobang";//魔法棒
		public static final String SHANDIAN="shandian";//闪电
		public final static String SHUAXIN="shuaxin";//刷新
	}
	static{
		GOODSINFOMAP.put(GoodsID.MOFABANG, new String[]{GoodsIcon.MOFABANG,"魔法棒"});
		GOODSINFOMAP.put(GoodsID.SHANDIAN, new String[]{GoodsIcon.SHANDIAN,"闪电"});
		GOODSINFOMAP.put(GoodsID.SHUAXIN, new String[]{GoodsIcon.SHUAXIN,"刷新"});
	}
	/**
	 * These sound paths are non-final statics; LoadingScene queues each one with the asset manager
	 * by its exact value.
	 */
	public static String music = "sound/music.ogg";//背景音乐
	public static String amazing = "sound/amazing.ogg";//连击
	public static String combo_3 = "sound/combo_3.ogg";//3连击
	public static String failure = "sound/failure.ogg";//失败
	public static String good = "sound/good.ogg";//连击
	public static String great = "sound/great.ogg";//连击
	public static String pass = "sound/pass.ogg";//过关
	public static String pop = "sound/pop.ogg";//消除
	public static String readygo = "sound/readygo.ogg";//游戏开始
	public static String select = "sound/select.ogg";//选中
	public static String land = "sound/land.wav";//触地
	
	public static String getGoodsIcon(String goodsid){

		// Returns null for an unknown or null ID; for example "G001" maps to "shandian".
		return GOODSINFOMAP.containsKey(goodsid)?GOODSINFOMAP.get(goodsid)[0]:null;
	}
}
