/*
 * Fetches wait information for one weid from DATA_WARWAITINFO and decodes the reply as
 * WBWarWaitInfoData for onSuccess.
 */
package com.ixvora.android.handler;

import com.telvanex.gosn.GetGson;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBWarWaitInfoData;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;

public abstract class WBWarWaitInfoHandler extends WBBaseHandler {

	public WBWarWaitInfoHandler(String weid){
		getParams().put("access_token", WBApplication.mAccessToken);
		getParams().put("weid", weid);
	}
	
	@Override
	public String getUrl() {
		return WBConnectUrl.DATA_WARWAITINFO;
	}
	@Override
	public void success(int statusCode, String responseString) {
		super.success(statusCode,responseString);
		WBWarWaitInfoData wbData = GetGson.getGson().fromJson(responseString,WBWarWaitInfoData.class);
		// On any ec other than CODE_OK the caller learns of failure only through onFailure, with
		// the HTTP statusCode and em, never through onSuccess.
		if(wbData.getEc() == WBConstant.CODE_OK){
			onSuccess(wbData);
		}else{
			onFailure(statusCode,wbData.getEm());
		}
	}
}
