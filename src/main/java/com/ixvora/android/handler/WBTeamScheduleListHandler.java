/*
 * Loads a team's whole schedule, with no paging parameters, and parses it as
 * WBScheduleAndCompetitionData. When ec equals CODE_OK, getStatus fills in display labels before
 * onSuccess; otherwise onFailure gets the HTTP status and the server message.
 */
package com.ixvora.android.handler;

import com.telvanex.gosn.GetGson;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBScheduleAndCompetitionData;
import com.ixvora.android.bean.WBScheduleAndCompetitionList;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;

import java.util.List;

public abstract class WBTeamScheduleListHandler extends WBBaseHandler {
	
	public WBTeamScheduleListHandler(String tid){
		getParams().put("access_token", WBApplication.mAccessToken);
		getParams().put("tid", tid);
	}
	
	@Override
	public String getUrl() {
		return WBConnectUrl.DATA_TEAMSCHEDULELIST;
	}
	
	@Override
	public void success(int status, String result) {
		super.success(status, result);
		WBScheduleAndCompetitionData data = GetGson.getGson().fromJson(result, WBScheduleAndCompetitionData.class);
		if (data.getEc() == WBConstant.CODE_OK) {
			onSuccess(getStatus(data));
			
		} else {
			onFailure(status, data.getEm());
		}
		
	}
	
	
	/**
	 * Walks every entry in place and returns the same object; the list must be non-null. Entries
	 * without a war event are skipped. The status codes WaitResponse, WaitOther, OK and End each
	 * map to a fixed Chinese label. Any other code leaves statusName untouched. A null status
	 * throws, because switch on a null String does.
	 */
	private WBScheduleAndCompetitionData getStatus(WBScheduleAndCompetitionData data) {
		List<WBScheduleAndCompetitionList> list = data.getData();
		
		for (WBScheduleAndCompetitionList bean : list) {
			if (bean.getWarEvent() != null) {
				switch (bean.getWarEvent().getStatus()) {
				case "WaitResponse":
					bean.getWarEvent().setStatusName("发布中");
					break;
				case "WaitOther":
					bean.getWarEvent().setStatusName("等待对手支付");
					break;
				case "OK":
					bean.getWarEvent().setStatusName("已达成");
					break;
				case "End":
					bean.getWarEvent().setStatusName("结束");
					break;
				}
			}
		}
		return data;
	}
}
