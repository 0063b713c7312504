/*
 * Sends weid and weCode with t2ColorId and remark2 to DATA_WARWAITRESPONSE and decodes the reply
 * as WBWarWaitResponseData for onSuccess or onFailure.
 */
package com.ixvora.android.handler;

import com.telvanex.gosn.GetGson;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBWarWaitResponseData;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;

public abstract class WBWarWaitResponseHandler extends WBBaseHandler{

	/**
	 * Each argument is stored under its own name as key, and the access token is taken from
	 * WBApplication at this moment, not when the request goes out.
	 */
	public WBWarWaitResponseHandler(String weid, String weCode, 
			String t2ColorId, String remark2){
		getParams().put("access_token", WBApplication.mAccessToken);
		getParams().put("weid", weid);
		getParams().put("weCode", weCode);
		getParams().put("t2ColorId", t2ColorId);
		getParams().put("remark2", remark2);
	}
	@Override
	public String getUrl() {
		return WBConnectUrl.DATA_WARWAITRESPONSE;
	}

	@Override
	public void success(int statusCode, String responseString) {
		super.success(statusCode,responseString);
		WBWarWaitResponseData wbData = GetGson.getGson().fromJson(responseString,WBWarWaitResponseData.class);
		if(wbData.getEc() == WBConstant.CODE_OK){
			onSuccess(wbData);
		}else{
			onFailure(statusCode,wbData.getEm());
		}
	}
}
