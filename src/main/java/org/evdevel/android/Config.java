/*
 * Holds one public static, mutable debug flag, false unless code sets it.
 */
package org.evdevel.android;

public class Config {
	/** 为true时打印启动与加载过程中的异常 */
	public static boolean debug = false;
}
