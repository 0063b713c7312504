/*
 * A plain holder with no logic: the setters keep the given date string and event list by
 * reference, and the getters return them unchanged.
 */
package com.ixvora.android.datastruts;

import com.ixvora.android.bean.WBTeamScheduleEventBean;
import java.util.List;

/**
 * 球队活动按日期分组：group 为日期，data 为当天的活动。
 */
public class WBTeamScheduleListItem {

	private String group;
	/**
	 * Null until set, since no empty list is created here.
	 */
	private List<WBTeamScheduleEventBean> data;

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public List<WBTeamScheduleEventBean> getData() {
		return data;
	}

	public void setData(List<WBTeamScheduleEventBean> data) {
		this.data = data;
	}

}
