package com.telvanex.gosn;

import com.google.gson.Gson;

/**
 * 全局共用的 Gson 实例 (默认配置: JSON 数字读作 Double, 布尔读作 Boolean, 字符串读作 String)。
 */
public class GetGson {
	private static Gson mGson;

	public static Gson getGson() {
		if (mGson == null) {
			mGson = new Gson();
		}
		return mGson;
	}
}
