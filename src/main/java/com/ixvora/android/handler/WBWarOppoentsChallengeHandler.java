/*
 * Sends weid, weCode and tid with the access token to DATA_CHALLENGE and decodes the JSON reply as
 * WBData for onSuccess or onFailure.
 */
package com.ixvora.android.handler;

import com.telvanex.gosn.GetGson;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBData;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;

public abstract class WBWarOppoentsChallengeHandler extends WBBaseHandler{

	public WBWarOppoentsChallengeHandler(String weid, String weCode, String tid){
		getParams().put("access_token", WBApplication.mAccessToken);
		getParams().put("weid", weid);
		getParams().put("weCode", weCode);
		getParams().put("tid", tid);
	}

	@Override
	public String getUrl() {
		return WBConnectUrl.DATA_CHALLENGE;
	}
	
	@Override
	public void success(int statusCode, String responseString) {
		super.success(statusCode,responseString);
		WBData wbData = GetGson.getGson().fromJson(responseString,WBData.class);
		// A reply counts as success only when ec equals CODE_OK; otherwise onFailure gets the HTTP
		// statusCode, not ec, together with the server's em message.
		if(wbData.getEc() == WBConstant.CODE_OK){
			onSuccess(wbData);
		}else{
			onFailure(statusCode,wbData.getEm());
		}
	}
	
	
}
