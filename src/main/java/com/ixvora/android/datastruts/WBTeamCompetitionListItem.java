/*
 * A plain holder with no logic: the setters keep the given date string and competition list by
 * reference, and the getters return them unchanged.
 */
package com.ixvora.android.datastruts;

import com.ixvora.android.bean.WBTeamCompetitionBean;
import java.util.List;

/**
 * 比赛按日期分组：group 为日期，data 为当天的比赛。
 */
public class WBTeamCompetitionListItem {

	private String group;
	/**
	 * Null until set, since no empty list is created here.
	 */
	private List<WBTeamCompetitionBean> data;

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public List<WBTeamCompetitionBean> getData() {
		return data;
	}

	public void setData(List<WBTeamCompetitionBean> data) {
		this.data = data;
	}

}
