/*
 * Adds a list of WBTeamProfileBean entries to WBBaseMode; WBTeamProfileData carries a single one.
 */
package com.ixvora.android.bean;

import java.util.List;

public class WBTeamsList extends WBBaseMode {

	private List<WBTeamProfileBean> data;

	public List<WBTeamProfileBean> getData() {
		return data;
	}

	public void setData(List<WBTeamProfileBean> data) {
		this.data = data;
	}

}
