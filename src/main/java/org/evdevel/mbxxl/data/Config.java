/*
 * Global settings: mutable status flags, pay codes and prices in fen for each purchasable item,
 * and lookups from goods ids to pay codes, prices and names.
 */
package org.evdevel.mbxxl.data;

public class Config {
	
	
	public static boolean isPopup = false; //点过框
	public static boolean isfinish = false;//游戏中是否过一关
	//付费代码
	public static String PAYCODE_NEWGIFT = "2";//新手礼包
	public static String PAYCODE_DALIYCHARGE = "1";//首冲
	public static String PAYCODE_ALLPASS = "5";//全通关
	public static String PAYCODE_GOTO = "4";//继续闯关
	public static String PAYCODE_MOBANG = "8";//魔棒
	public static String PAYCODE_SHANDIAN = "6";//闪电
	public static String PAYCODE_SHUAXIN = "7";//刷新
	public static String PAYCODE_LUCKY = "3";//幸运
	public static String PAYCODE_KILLALLSTAR = "9";//一炸到底
	public static String PAYCODE_MAXSCORE = "0"; //最高分
	//付费面额  分
	public static int PRICE_NEWGIFT = 2000;
	public static int PRICE_DALIYCHARGE = 0;
	public static int PRICE_ALLPASS = 2000;
	public static int PRICE_GOTO = 600;
	public static int PRICE_MOBANG = 600;
	public static int PRICE_SHANDIAN = 600;
	public static int PRICE_SHUAXIN = 600;
	public static int PRICE_LUCKY = 1000;
	public static int PRICE_KILLALLSTAR = 1000;
	public static int PRICE_MAXSCORE = 0; //最高分
	
	public static boolean SHOW_EXIT_DIALOG = true;//是否弹出退出提示框
	
	/**
	 * Indexed by the numeric pay code, so getGoodsName("4") reads entry 4. Codes 0 and 1 give
	 * empty strings, and a non-numeric or out-of-range code throws.
	 */
	private final static String[] GOODS_NAMES = {"","","新手礼包","幸运礼包","继续闯关","过关礼包","导弹道具","刷新道具","变色道具","继续闯关"};
	public static String getGoodsName(String code){
		int index = Integer.parseInt(code);
		return GOODS_NAMES[index];
	}
	
	/**
	 * Only G001, G002 and G003 are mapped, with G003 going to PAYCODE_MOBANG ("8"). Any other id,
	 * including null, gives null here, while getGoodsPrice gives 0.
	 */
	public static String getPayCode(String goodsid){
		return "G003".equals(goodsid)?PAYCODE_MOBANG:
			"G001".equals(goodsid)?PAYCODE_SHANDIAN:
				"G002".equals(goodsid)?PAYCODE_SHUAXIN:
					null;
	}
	public static int getGoodsPrice(String goodsid){
		return "G003".equals(goodsid)?PRICE_MOBANG:
			"G001".equals(goodsid)?PRICE_SHANDIAN:
				"G002".equals(goodsid)?PRICE_SHUAXIN:
						0;
	}
}
