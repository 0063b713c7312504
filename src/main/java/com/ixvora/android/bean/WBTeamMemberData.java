/*
 * Adds a list of WBTeamMemberBean entries to WBBaseMode; the setter keeps the caller's list
 * reference.
 */
package com.ixvora.android.bean;

import java.util.List;

public class WBTeamMemberData extends WBBaseMode {

	private List<WBTeamMemberBean> data;

	public List<WBTeamMemberBean> getData() {
		return data;
	}

	public void setData(List<WBTeamMemberBean> data) {
		this.data = data;
	}
	
}
