/*
 * Deletes one message by msgid using the current access token. The WBData reply goes to onSuccess
 * when ec equals CODE_OK; otherwise the HTTP status and server message go to onFailure.
 */
package com.ixvora.android.handler;

import com.telvanex.gosn.GetGson;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBData;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;

/**
 * 功能描述:删除消息
 *
 */
public abstract class WBUserMessageDeleteHandler extends WBBaseHandler {

	public WBUserMessageDeleteHandler(String msgid) {
		getParams().put("access_token", WBApplication.mAccessToken);
		// The key is lowercase msgid, the same key the message detail request uses.
		getParams().put("msgid", msgid);
	}

	@Override
	public String getUrl() {
		return WBConnectUrl.DATA_TEAMMESSAGEDELETE;
	}

	@Override
	public void success(int status, String result) {
		super.success(status, result);
		WBData data = GetGson.getGson().fromJson(result, WBData.class);
		if (data.getEc() == WBConstant.CODE_OK) {
		
			onSuccess(data);
			
		} else {
			onFailure(status, data.getEm());
		}
	}
}
