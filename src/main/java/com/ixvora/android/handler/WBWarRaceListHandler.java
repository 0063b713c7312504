/*
 * Loads the race list for one sgid from DATA_WARRACELIST and decodes the JSON reply into
 * WBWarRaceListData.
 */
package com.ixvora.android.handler;

import com.telvanex.gosn.GetGson;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBWarRaceListData;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;

public abstract class WBWarRaceListHandler extends WBBaseHandler {

	public WBWarRaceListHandler(String sgid){
		getParams().put("access_token", WBApplication.mAccessToken);
		getParams().put("sgid", sgid);
	}
	
	@Override
	public String getUrl() {
		return WBConnectUrl.DATA_WARRACELIST;
	}
	
	@Override
	public void success(int statusCode, String responseString) {
		// The base success runs first, then the body is parsed; an ec other than CODE_OK sends em
		// to onFailure instead of calling onSuccess.
		super.success(statusCode,responseString);
		WBWarRaceListData wbData = GetGson.getGson().fromJson(responseString,WBWarRaceListData.class);
		if(wbData.getEc() == WBConstant.CODE_OK){
			onSuccess(wbData);
		}else{
			onFailure(statusCode,wbData.getEm());
		}
	}
}
