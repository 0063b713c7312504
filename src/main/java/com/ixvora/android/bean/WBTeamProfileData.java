/*
 * Adds one WBTeamProfileBean to WBBaseMode; WBTeamsList carries a list of them.
 */
package com.ixvora.android.bean;

public class WBTeamProfileData extends WBBaseMode {

	private WBTeamProfileBean data;

	public WBTeamProfileBean getData() {
		return data;
	}

	public void setData(WBTeamProfileBean data) {
		this.data = data;
	}
	
}
