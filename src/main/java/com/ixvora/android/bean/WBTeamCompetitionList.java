/*
 * Holds competition entries plus an isFirst marker that is kept as a String, not a boolean.
 */
package com.ixvora.android.bean;

import java.util.List;

public class WBTeamCompetitionList {
	/**
	 * Kept as text; this class gives its values no meaning and never parses them.
	 */
	private String isFirst;

	private List<WBTeamCompetitionBean> list;

	public String getIsFirst() {
		return isFirst;
	}

	public void setIsFirst(String isFirst) {
		this.isFirst = isFirst;
	}

	public List<WBTeamCompetitionBean> getList() {
		return list;
	}

	public void setList(List<WBTeamCompetitionBean> list) {
		this.list = list;
	}
	
}
