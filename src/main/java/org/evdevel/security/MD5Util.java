/*
 * Hashes a string's UTF-8 bytes with MD5 into 32 lowercase hex digits.
 */
package org.evdevel.security;

import java.security.MessageDigest;

public class MD5Util {
	/**
	 * UTF-8字节的MD5，32位小写十六进制
	 */
	public static String MD5(String s) {
		try {
			StringBuilder builder = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
				// Masking gives two digits per byte: -1 becomes "ff" and 10 becomes "0a".
				builder.append(String.format("%02x", b & 0xFF));
			}
			return builder.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
