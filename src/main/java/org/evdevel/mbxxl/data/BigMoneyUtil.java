/*
 * Formats amounts for display. Large counts are shortened with unit suffixes, and prices given in
 * fen are shown according to the sales platform in Platform.value.
 */
package org.evdevel.mbxxl.data;

import org.evdevel.platforms.Platform;

public class BigMoneyUtil {
	/**
	 * Negative values give "0" and values below max give the plain number. Larger values give
	 * whole ten-thousands or hundred-millions with a suffix, by integer division, so money 1234567
	 * with max 100000 gives "123万". If max is at least 100000000, the ten-thousand branch is
	 * skipped.
	 */
	public static String toString(long money,long max){
		String ret = "";
		if(money < 0){
			ret = "0";
		}else if(money < max){
			ret = money+"";
		}else if(money < 100000000){
			ret = (money/10000)+"万";
		}else {
			ret = (money/100000000)+"亿";
		}
		return ret;
	}

	/**
	 * 会根据不同市场需要，返回价格
	 * @param price 单价是分
	 */
	public static String getPriceStrWithUnit(int price){
		String retString = "";
		
		switch (Platform.value) {
		case Platform.LIANTONG:
			retString = price+"分";
			break;
		case Platform.YDBASE:
			retString = price+"点（1元=100点）";
			break;
		default:
			// Whole-yuan prices drop the decimals: 600 gives "6元" and 150 gives "1.5元".
			boolean intPrice = price%100==0;
			String v = intPrice?"%.0f":"%.1f";
			retString = String.format(v, price/100.0f)+"元";
			break;
		}
		return retString;
	}
	/**
	 * 渠道大写汉字
	 */
	public static String getBigPriceStrWithUnit(int price){
		// Only 0 to 99 yield both digits, e.g. 25 gives "贰拾伍" and 10 gives "拾". From 100 up, the
		// tens digit matches no case and only the ones digit is written.
		String retString = "";
		int ones = price%10;
		int tens = price/10;
		switch (tens) {
		case 1:
			retString = "拾";
			break;
		case 2:
			retString = "贰";
			break;
		case 3:
			retString = "叁";
			break;
		case 4:
			retString = "肆";
			break;
		case 5:
			retString = "伍";
			break;
		case 6:
			retString = "陆";
			break;
		case 7:
			retString = "柒";
			break;
		case 8:
			retString = "捌";
			break;
		case 9:
			retString = "玖";
			break;
		}
		// 十位为二到九时补上“拾”
		if (tens > 1 && tens < 10) {
			retString += "拾";
		}
		
		switch (ones) {
		case 1:
			retString += "壹";
			break;
		case 2:
			retString += "贰";
			break;
		case 3:
			retString += "叁";
			break;
		case 4:
			retString += "肆";
			break;
		case 5:
			retString += "伍";
			break;
		case 6:
			retString += "陆";
			break;
		case 7:
			retString += "柒";
			break;
		case 8:
			retString += "捌";
			break;
		case 9:
			retString += "玖";
			break;
		case 10:
			retString += "拾";
			break;
		}
		return retString;
	}
	/**
	 *  会根据不同市场需要，返回数字
	 * @param price 单价是分
	 */
	public static String getPriceStr(int price){
		String retString = "";
		
		switch (Platform.value) {
		case Platform.YDBASE:
			retString = price+"";
			break;
		default:
			boolean intPrice = price%100==0;
			String v = intPrice?"%.0f":"%.1f";
			retString = String.format(v, price/100.0f);
			break;
		}
		return retString;
	}
	/**
	 * 按钮专用价格
	 */
	public static String getButtonPrice(int price){
		// Always shows yuan with a currency sign, ignoring the platform: 600 gives "￥6".
		return "￥"+String.format(price % 100==0?"%.0f":"%.1f",price / 100.0f);
	}
}
