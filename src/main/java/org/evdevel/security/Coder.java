/*
 * Decodes Base64 with the MIME decoder, which skips line breaks and non-alphabet characters.
 */
package org.evdevel.security;

import java.util.Base64;

public class Coder {
	/**
	 * BASE64解码；不是合法的BASE64时抛出异常
	 */
	public static byte[] decryptBASE64(String key) throws Exception {
		return Base64.getMimeDecoder().decode(key);
	}
}
