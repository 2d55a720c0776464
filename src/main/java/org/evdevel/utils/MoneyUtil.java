/*
 * Formats amounts for display; the price methods take an amount in hundredths of a yuan and pick
 * their format from the global Platform.value.
 */
package org.evdevel.utils;

import org.evdevel.platforms.Platform;


public class MoneyUtil {
	public static String toString(long money, long unit) {
		// Negative gives "0", below unit the plain number, then truncated 万 or 亿 units:
		// toString(250000, 10000) gives "25万".
		return money < 0 ? "0" : (money < unit ? "" + money
				: (money < 100000000 ? money / 10000 + "万"
						: money / 100000000 + "亿"));
	}

	public static String getPriceStrWithUnit(int price) {
		String money = "";
		switch (Platform.value) {
		case Platform.DIANXIN:
			// One decimal only when price is not a whole yuan: 150 gives "1.5元", 200 gives "2元".
			money = String.format(price % 100 == 0 ? "%.0f" : "%.1f", price / 100f) + "元";
			break;
		case Platform.LIANTONG:
			money = price + "分";
			break;
		case Platform.YDBASE:
			money = price + "点（1元=100点）";
			break;
		default:
			money = String.format(price % 100 == 0 ? "%.0f" : "%.1f", price / 100f) + "元";
		}
		return money;
	}

	public static String getPriceStr(int price) {
		String money = "";
		switch (Platform.value) {
		case Platform.YDBASE:
			money = price + "";
			break;
		default:
			money = String.format(price % 100 == 0 ? "%.0f" : "%.1f", price / 100f);
		}
		return money;
	}

	public static String getButtonPrice(int price) {
		return "￥" + String.format(price % 100 == 0 ? "%.0f" : "%.1f", price / 100f);
	}
}
