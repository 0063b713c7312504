/*
 * Adds a WBTeamScheduleEventList, a list of schedule events plus an isFirst marker, to WBBaseMode.
 */
package com.ixvora.android.bean;

public class WBTeamScheduleEventData extends WBBaseMode {

	private WBTeamScheduleEventList data;

	public WBTeamScheduleEventList getData() {
		return data;
	}

	public void setData(WBTeamScheduleEventList data) {
		this.data = data;
	}
	
}
