/*
 * Checks BigMoneyUtil's number and price formats, running the price strings once per platform
 * value. The test resets the static Platform.value afterwards so later tests see NONE.
 */
package org.evdevel.mbxxl.data;

import static org.junit.Assert.assertEquals;

import org.evdevel.platforms.Platform;
import org.junit.After;
import org.junit.Test;

public class BigMoneyUtilTest {
	@After
	public void resetPlatform() {
		Platform.value = Platform.NONE;
	}

	@Test
	public void pricesShowInEachPlatformsForm() {
		// Negative amounts show 0; amounts from the second argument upwards are truncated and
		// shortened with a unit, so 123456 shows as 12 and 250000000 as 2.
		assertEquals("0 99999 12万 2亿", BigMoneyUtil.toString(-5, 100000) + " " + BigMoneyUtil.toString(99999, 100000)
				+ " " + BigMoneyUtil.toString(123456, 100000) + " " + BigMoneyUtil.toString(250000000, 100000));
		// One entry per platform value, indexed from NONE; prices are in hundredths, so 150 shows
		// 1.5, and the second platform shows 100 points per unit.
		String[] expected = { "1.5元 20元 1.5 20", "150点（1元=100点） 2000点（1元=100点） 150 2000", "1.5元 20元 1.5 20",
				"1.5元 20元 1.5 20", "150分 2000分 1.5 20" };
		for (int platform = Platform.NONE; platform <= Platform.LIANTONG; platform++) {
			Platform.value = platform;
			assertEquals(expected[platform], BigMoneyUtil.getPriceStrWithUnit(150) + " "
					+ BigMoneyUtil.getPriceStrWithUnit(2000) + " " + BigMoneyUtil.getPriceStr(150) + " "
					+ BigMoneyUtil.getPriceStr(2000));
			// Button prices and big-numeral prices are the same on every platform.
			assertEquals("￥1.5 ￥6", BigMoneyUtil.getButtonPrice(150) + " " + BigMoneyUtil.getButtonPrice(600));
			assertEquals("柒 拾 拾壹 贰拾 叁拾伍", BigMoneyUtil.getBigPriceStrWithUnit(7) + " "
					+ BigMoneyUtil.getBigPriceStrWithUnit(10) + " " + BigMoneyUtil.getBigPriceStrWithUnit(11) + " "
					+ BigMoneyUtil.getBigPriceStrWithUnit(20) + " " + BigMoneyUtil.getBigPriceStrWithUnit(35));
		}
	}
}
