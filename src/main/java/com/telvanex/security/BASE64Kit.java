package com.telvanex.security;

import java.io.IOException;

import sun.misc.BASE64Decoder;
import sun.misc.BASE64Encoder;

/**
 * @描述：BASE64 Kit
 *
 */
public class BASE64Kit {
	/**
	 * 解码
	 */
	public static byte[] decryptBASE64(String key) {
		// On IOException the stack trace is printed and null is returned.
		byte[] bs = null;
		try {
			bs = (new BASE64Decoder()).decodeBuffer(key);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bs;
	}

	/**
	 * 编码
	 */
	public static String encryptBASE64(byte[] key) {
		// encodeBuffer wraps long output and ends with a line separator.
		return (new BASE64Encoder()).encodeBuffer(key);
	}
}
