/*
 * Removes one team activity by its teid. The WBData reply goes to onSuccess when ec equals
 * CODE_OK, or the HTTP status and message em go to onFailure.
 */
package com.ixvora.android.handler;

import com.telvanex.gosn.GetGson;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBData;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;

/**
 * 功能描述:删除球队活动
 *
 */
public abstract class WBTeamScheduleEventDeleteHandler extends WBBaseHandler {
	
	
	public WBTeamScheduleEventDeleteHandler(String teid) {
		getParams().put("access_token", WBApplication.mAccessToken);
		getParams().put("teid", teid);
		
	}

	@Override
	public String getUrl() {
		return WBConnectUrl.DATA_TEAMSCHEDULEEVEBTDELETE;
	}

	@Override
	public void success(int status, String result) {
		super.success(status, result);
		WBData data = GetGson.getGson().fromJson(result, WBData.class);
		// The parsed WBData is handed on as it is, with no further processing.
		if (data.getEc() == WBConstant.CODE_OK) {
		
			onSuccess(data);
			
		} else {
			onFailure(status, data.getEm());
		}
	}
}
