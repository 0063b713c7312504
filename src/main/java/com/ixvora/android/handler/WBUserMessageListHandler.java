/*
 * Fetches one page of the user's messages, with page and count both passed as strings. The parsed
 * WBUserMessageData goes to onSuccess when ec equals CODE_OK, or the HTTP status and message go to
 * onFailure.
 */
package com.ixvora.android.handler;

import com.telvanex.gosn.GetGson;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBUserMessageData;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;

/**
 * 功能描述:获取用户消息列表
 *
 */
public abstract class WBUserMessageListHandler extends WBBaseHandler {
	public WBUserMessageListHandler(String page, String count) {
		// The access token is read when the handler is constructed.
		getParams().put("access_token", WBApplication.mAccessToken);
		getParams().put("page", page);
		getParams().put("count", count);
	}

	@Override
	public String getUrl() {
		return WBConnectUrl.DATA_TEAMMESSAGELIST;
	}

	@Override
	public void success(int status, String result) {
		super.success(status, result);
		WBUserMessageData data = GetGson.getGson().fromJson(result, WBUserMessageData.class);
		if (data.getEc() == WBConstant.CODE_OK) {
		
			onSuccess(data);
			
		} else {
			onFailure(status, data.getEm());
		}
	}
}
