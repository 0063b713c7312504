/*
 * Builds a request that adds a schedule entry to a team, with the access token, team id, text,
 * date, place name, address and coordinates, and parses the reply into WBTeamScheduleCreateData.
 * Success means ec equals CODE_OK; any other code sends the HTTP status and the server message to
 * onFailure.
 */
package com.ixvora.android.handler;

import com.telvanex.gosn.GetGson;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBTeamScheduleCreateData;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;

/**
 * 功能描述:球队添加球队日程
 *
 */
public abstract class WBTeamScheduleEventCreateHandler extends WBBaseHandler {

	public WBTeamScheduleEventCreateHandler(String tid, 
			String content,
			String date, 
			String location,
			String address, String longitude, String latitude) {
		getParams().put("access_token", WBApplication.mAccessToken);
		getParams().put("tid", tid);
		getParams().put("content",content);
		getParams().put("date",date);
		getParams().put("location",location);
		getParams().put("address",address);
		// Coordinates arrive as strings and are put unchanged, with no range check, unlike the
		// update request, which filters them.
		getParams().put("longitude",longitude);
		getParams().put("latitude",latitude);
	}

	@Override
	public String getUrl() {
		return WBConnectUrl.DATA_TEAMSCHEDULEEVENTCREATE;
	}
	
	@Override
	public void success(int status, String result) {
		super.success(status, result);
		WBTeamScheduleCreateData data = GetGson.getGson().fromJson(result, WBTeamScheduleCreateData.class);
		if (data.getEc() == WBConstant.CODE_OK) {
			onSuccess(data);
			
		} else {
			onFailure(status, data.getEm());
		}
	}
}
