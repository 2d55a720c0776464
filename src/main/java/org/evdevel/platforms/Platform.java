/*
 * Platform codes, plus value, a mutable global starting at NONE that MoneyUtil reads to pick price
 * formats.
 */
package org.evdevel.platforms;

public class Platform {

	public static final int NONE = 0;

	public static final int YDBASE = 1;

	public static final int YDMM = 2;

	public static final int DIANXIN = 3;

	public static final int LIANTONG = 4;

	public static int value = NONE;
}
