/*
 * Argument checks that throw IllegalArgumentException for a null or empty JSON string, Base64
 * string or byte array, and return normally otherwise.
 */
package com.telvanex.security;

public class ValidateKit {
	public static void validateJson(String json) {
		// The message says null but is thrown for the empty string too.
		if (json == null || (json != null && "".equals(json))) {
			throw new IllegalArgumentException("json[array] cannot null.");
		}
	}

	public static void validateBase64(String base64) {
		if (base64 == null || (base64 != null && "".equals(base64))) {
			throw new IllegalArgumentException("base64 cannot null.");
		}
	}

	public static void validateBytes(byte[] bytes) {
		if (bytes == null || bytes.length == 0) {
			throw new IllegalArgumentException("bytes cannot null.");
		}
	}
}
