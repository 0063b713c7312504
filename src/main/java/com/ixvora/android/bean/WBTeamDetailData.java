/*
 * Adds one WBTeamDetailBean payload to WBBaseMode through a plain getter and setter.
 */
package com.ixvora.android.bean;

public class WBTeamDetailData extends WBBaseMode {

	private WBTeamDetailBean data;

	public WBTeamDetailBean getData() {
		return data;
	}

	public void setData(WBTeamDetailBean data) {
		this.data = data;
	}

}
