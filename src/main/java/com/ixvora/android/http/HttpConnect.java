/*
 * Supplies one shared HTTP client, lazily created by getInstance, that sends an android user-agent
 * header, times out after 10 seconds and sends requests to WBConnectUrl.HOST through getHost.
 */
package com.ixvora.android.http;

import com.telvanex.httpbase.HttpModeBase;
import com.telvanex.utils.LogUtils;
import com.ixvora.android.config.WBConnectUrl;

public class HttpConnect extends HttpModeBase {
	public static HttpConnect instance = null;

	public HttpConnect() {
		addHeader("user-agent", "android");
		setTimeOut(10 * 1000);
		LogUtils.d("设置网络请求超时时间");
	}

	public static HttpConnect getInstance() {
		if (instance == null) {
			instance = new HttpConnect();
		}
		return instance;
	}

	@Override
	protected String getHost() {
		return WBConnectUrl.HOST;
	}

}
