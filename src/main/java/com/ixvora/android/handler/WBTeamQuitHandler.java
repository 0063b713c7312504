/*
 * Sends a request to leave the team given by tid, with the current access token. The JSON reply is
 * parsed as WBData and goes to onSuccess when ec equals CODE_OK; otherwise the HTTP status and the
 * server message em go to onFailure.
 */
package com.ixvora.android.handler;

import com.telvanex.gosn.GetGson;
import com.telvanex.utils.LogUtils;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBData;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;

/**
 * 功能描述:退出球队
 *
 */
public abstract class WBTeamQuitHandler extends WBBaseHandler {
	
	public WBTeamQuitHandler(String tid) {
		// The token is read when the handler is constructed, not when the reply arrives.
		getParams().put("access_token", WBApplication.mAccessToken);
		getParams().put("tid", tid);
	}

	@Override
	public String getUrl() {
		return WBConnectUrl.DATA_QUITTEAM;
	}

	@Override
	public void success(int status, String result) {
		super.success(status, result);
		LogUtils.e("WBTeamQuitHandler=====>"+ result);
		WBData data = GetGson.getGson().fromJson(result, WBData.class);
		
		if (data.getEc() == WBConstant.CODE_OK) {
			onSuccess(data);
			
		} else {
			onFailure(status, data.getEm());
		}
	}
}
