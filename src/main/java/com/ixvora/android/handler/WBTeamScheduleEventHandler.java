/*
 * Fetches one page of a team's activity list and parses it as WBTeamScheduleEventData. On ec equal
 * to CODE_OK, addBeanDateTime rewrites its date fields before onSuccess gets the object; a non-OK
 * ec sends the HTTP status and message to onFailure.
 */
package com.ixvora.android.handler;

import com.telvanex.gosn.GetGson;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBTeamScheduleEventBean;
import com.ixvora.android.bean.WBTeamScheduleEventData;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;
import com.ixvora.android.utils.WBDateUtils;

/**
 * 功能描述:球队活动列表
 *
 */
public abstract class WBTeamScheduleEventHandler extends WBBaseHandler {

	public WBTeamScheduleEventHandler(String tid, int page, String count) {
		getParams().put("access_token", WBApplication.mAccessToken);
		getParams().put("tid", tid);
		// page is put as an int, while count stays a string as the caller passes it.
		getParams().put("page", page);
		getParams().put("count", count);
	}


	@Override
	public String getUrl() {
		return WBConnectUrl.DATA_TEAMSCHEDULEEVENTLIST;
	}

	@Override
	public void success(int status, String result) {
		super.success(status, result);
		WBTeamScheduleEventData data = GetGson.getGson().fromJson(result,
				WBTeamScheduleEventData.class);
		if (data.getEc() == WBConstant.CODE_OK) {
			onSuccess(addBeanDateTime(data));
		} else {
			onFailure(status, data.getEm());
		}

	}

	/**
	 * Changes the parsed object in place and returns the same instance. Each list bean gets
	 * createDate from WBDateUtils.getDate of its date. isFirst is converted only when it is
	 * non-null and non-empty. getData() and its list must be non-null, because both are
	 * dereferenced.
	 */
	private WBTeamScheduleEventData addBeanDateTime(WBTeamScheduleEventData data) {
		for (WBTeamScheduleEventBean bean : data.getData().getList()) {
			bean.setCreateDate(WBDateUtils.getDate(bean.getDate()));
		}
		
		if (data.getData().getIsFirst() != null && !data.getData().getIsFirst().equals("")) {
			data.getData().setIsFirst(WBDateUtils.getDate(data.getData().getIsFirst()));
		}
		return data;
	}
}
