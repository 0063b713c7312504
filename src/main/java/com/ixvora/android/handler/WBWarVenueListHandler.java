/*
 * Lists venues for one sgid from DATA_WARVENUELIST, decoding the reply as WBWarVenuesData and
 * passing it to onSuccess when ec is CODE_OK.
 */
package com.ixvora.android.handler;

import com.telvanex.gosn.GetGson;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBWarVenuesData;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;

public abstract class WBWarVenueListHandler extends WBBaseHandler{

	public WBWarVenueListHandler(String sgid){
		getParams().put("access_token", WBApplication.mAccessToken);
		getParams().put("sgid", sgid);
	}
	
	@Override
	public String getUrl() {
		return WBConnectUrl.DATA_WARVENUELIST;
	}
	
	@Override
	public void success(int statusCode, String responseString) {
		super.success(statusCode,responseString);
		// Every reply body is decoded, even a failing one, because the em message given to
		// onFailure comes from the same JSON.
		WBWarVenuesData wbData = GetGson.getGson().fromJson(responseString,WBWarVenuesData.class);
		if(wbData.getEc() == WBConstant.CODE_OK){
			onSuccess(wbData);
		}else{
			onFailure(statusCode,wbData.getEm());
		}
	}
}
