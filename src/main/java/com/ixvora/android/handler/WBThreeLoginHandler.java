/*
 * Performs a third-party login from a login type, openid and client token. The reply is parsed as
 * WBLoginData and goes to onSuccess when ec equals CODE_OK; otherwise the HTTP status and message
 * go to onFailure.
 */
package com.ixvora.android.handler;

import com.telvanex.gosn.GetGson;
import com.ixvora.android.bean.WBLoginData;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;

/**
 * 功能描述: 第三方登陆
 *
 */
public abstract class WBThreeLoginHandler extends WBBaseHandler {

	public WBThreeLoginHandler(String loginType, String openid, String clientToken) {
		// No access token is part of this request.
		getParams().put("logintype", loginType);
		getParams().put("openid", openid);
		getParams().put("client_token", clientToken);
	}

	@Override
	public String getUrl() {
		return WBConnectUrl.AUTH_THREELOGIN;
	}
	
	@Override
		public void success(int status, String result) {
			super.success(status, result);
			WBLoginData loginData = GetGson.getGson().fromJson(result, WBLoginData.class);
			if (loginData.getEc() == WBConstant.CODE_OK) {
				onSuccess(loginData);
			} else {
				onFailure(status, loginData.getEm());
			}
		}
}
