/*
 * Asks DATA_WARVENUEDATE for dates of one venue type within sgid and decodes the answer as
 * WBWarVenueDateData for onSuccess or onFailure.
 */
package com.ixvora.android.handler;

import com.telvanex.gosn.GetGson;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBWarVenueDateData;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;

public abstract class WBWarVenueDateHandler extends WBBaseHandler{

	/**
	 * The type argument is sent under the key venueType, not type, so its name in the request
	 * differs from the constructor parameter.
	 */
	public WBWarVenueDateHandler(String type, String sgid){
		getParams().put("access_token", WBApplication.mAccessToken);
		getParams().put("venueType", type);
		getParams().put("sgid", sgid);
	}

	@Override
	public String getUrl() {
		return WBConnectUrl.DATA_WARVENUEDATE;
	}

	@Override
	public void success(int statusCode, String responseString) {
		super.success(statusCode,responseString);
		WBWarVenueDateData wbData = GetGson.getGson().fromJson(responseString,WBWarVenueDateData.class);
		if(wbData.getEc() == WBConstant.CODE_OK){
			onSuccess(wbData);
		}else{
			onFailure(statusCode,wbData.getEm());
		}
	}
}
