/*
 * Requests the places of venue vid in sgid on a given date from DATA_WARVENUEPLACE and decodes the
 * reply as WBWarVenuePlaceData.
 */
package com.ixvora.android.handler;

import com.telvanex.gosn.GetGson;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBWarVenuePlaceData;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;

public abstract class WBWarVenuePlaceHandler extends WBBaseHandler{

	/**
	 * date is passed through as a plain string, so its format is up to the caller; nothing is
	 * checked or converted here.
	 */
	public WBWarVenuePlaceHandler(String vid, String sgid, String date){
		getParams().put("access_token", WBApplication.mAccessToken);
		getParams().put("vid", vid);
		getParams().put("sgid", sgid);
		getParams().put("date", date);
	}

	@Override
	public String getUrl() {
		return WBConnectUrl.DATA_WARVENUEPLACE;
	}

	@Override
	public void success(int statusCode, String responseString) {
		super.success(statusCode,responseString);
		WBWarVenuePlaceData wbData = GetGson.getGson().fromJson(responseString,WBWarVenuePlaceData.class);
		if(wbData.getEc() == WBConstant.CODE_OK){
			onSuccess(wbData);
		}else{
			onFailure(statusCode,wbData.getEm());
		}
	}
}
