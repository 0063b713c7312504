/*
 * Holds team schedule events plus an isFirst marker, in the same shape as WBTeamCompetitionList
 * for competition entries.
 */
package com.ixvora.android.bean;

import java.util.List;

public class WBTeamScheduleEventList {
	private List<WBTeamScheduleEventBean> list;
	/**
	 * Kept as a String; this class gives its values no meaning and never parses them.
	 */
	private String isFirst;
	public List<WBTeamScheduleEventBean> getList() {
		return list;
	}
	public void setList(List<WBTeamScheduleEventBean> list) {
		this.list = list;
	}
	public String getIsFirst() {
		return isFirst;
	}
	public void setIsFirst(String isFirst) {
		this.isFirst = isFirst;
	}

}
