/*
 * Loads one message's details by id, sent under the key msgid, and parses the reply as
 * WBUserMessageDetailData. It goes to onSuccess when ec equals CODE_OK; other codes send the HTTP
 * status and message to onFailure.
 */
package com.ixvora.android.handler;

import com.telvanex.gosn.GetGson;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBUserMessageDetailData;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;

/**
 * 功能描述:获取消息详情
 *
 */
public abstract class WBUserMessageDetailHandler extends WBBaseHandler {

	public WBUserMessageDetailHandler(String msgId) {
		getParams().put("access_token", WBApplication.mAccessToken);
		getParams().put("msgid", msgId);
	}

	@Override
	public String getUrl() {
		return WBConnectUrl.DATA_TEAMMESSAGEDETAIL;
	}

	@Override
	public void success(int status, String result) {
		super.success(status, result);
		// The typed bean reaches the caller unchanged.
		WBUserMessageDetailData data = GetGson.getGson().fromJson(result, WBUserMessageDetailData.class);
		if (data.getEc() == WBConstant.CODE_OK) {
		
			onSuccess(data);
			
		} else {
			onFailure(status, data.getEm());
		}
	}
}
