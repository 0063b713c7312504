/*
 * Adds one WBTeamScheduleEventBean to WBBaseMode, unlike WBTeamScheduleEventData, which wraps a
 * list of them.
 */
package com.ixvora.android.bean;

public class WBTeamScheduleCreateData extends WBBaseMode {

	private WBTeamScheduleEventBean data;

	public WBTeamScheduleEventBean getData() {
		return data;
	}

	public void setData(WBTeamScheduleEventBean data) {
		this.data = data;
	}
	
}
