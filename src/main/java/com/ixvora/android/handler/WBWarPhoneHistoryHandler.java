/*
 * Requests phone history from DATA_PHONEHISTORY, sending only the access token, and decodes the
 * reply as WBPhoneHistoryData for onSuccess or onFailure.
 */
package com.ixvora.android.handler;

import com.telvanex.gosn.GetGson;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBPhoneHistoryData;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;

public abstract class WBWarPhoneHistoryHandler extends WBBaseHandler{

	/**
	 * The token is copied into the parameters when the handler is built, so a handler created
	 * before the token changes keeps sending the old value.
	 */
	public WBWarPhoneHistoryHandler(){
		getParams().put("access_token", WBApplication.mAccessToken);
	}
	
	
	@Override
	public String getUrl() {
		return WBConnectUrl.DATA_PHONEHISTORY;
	}
	
	@Override
	public void success(int statusCode, String responseString) {
		super.success(statusCode,responseString);
		WBPhoneHistoryData wbData = GetGson.getGson().fromJson(responseString,WBPhoneHistoryData.class);
		if(wbData.getEc() == WBConstant.CODE_OK){
			onSuccess(wbData);
		}else{
			onFailure(statusCode,wbData.getEm());
		}
	}
}
