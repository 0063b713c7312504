package com.telvanex.security;

import android.util.Base64;

/**
 * @描述：BASE64 Kit
 *
 */
public class BASE64Kit {
	/**
	 * 解码
	 */
	public static byte[] decryptBASE64(String key) {
		// On bad input the stack trace is printed and null is returned.
		byte[] bs = null;
		try {
			bs = Base64.decode(key, Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return bs;
	}

	/**
	 * 编码
	 */
	public static String encryptBASE64(byte[] key) {
		// DEFAULT wraps long output at 76 characters and ends with a line separator.
		return Base64.encodeToString(key, Base64.DEFAULT);
	}
}
