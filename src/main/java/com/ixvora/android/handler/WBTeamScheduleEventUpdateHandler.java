/*
 * Sends edits to an existing team activity by teid and parses the WBData reply. The reply goes to
 * onSuccess on ec equal to CODE_OK, or the HTTP status and message go to onFailure.
 */
package com.ixvora.android.handler;

import com.telvanex.gosn.GetGson;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBData;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;

/**
 * 功能描述:更新球队活动
 *
 */
public abstract class WBTeamScheduleEventUpdateHandler extends WBBaseHandler {

	public WBTeamScheduleEventUpdateHandler(String teid, String content,
			String date, String location, String address, double longitude,
			double latitude) {
		getParams().put("access_token", WBApplication.mAccessToken);
		getParams().put("teid", teid);
		getParams().put("content", content);
		getParams().put("date", date);
		getParams().put("location", location);

		// address must be non-null because trim() is called on it. A blank or all-space address is
		// left out of the request.
		if (address.trim().length() > 0) {
			getParams().put("address", address);
		}
		// Both coordinates must be above zero for either to be sent. So 0.0, or a negative value
		// such as a latitude of -33.9, drops the pair.
		if (longitude > 0 && latitude > 0) {
			getParams().put("longitude", longitude);
			getParams().put("latitude", latitude);
		}
	}

	@Override
	public void success(int status, String result) {
		super.success(status, result);
		WBData data = GetGson.getGson().fromJson(result, WBData.class);
		if (data.getEc() == WBConstant.CODE_OK) {
			onSuccess(data);

		} else {
			onFailure(status, data.getEm());
		}
	}

	@Override
	public String getUrl() {
		return WBConnectUrl.DATA_TEAMSCHEDULEEVENTUPDATE;
	}

}
