/*
 * Adds one WBTeamIdentityBean, a Serializable set of string fields, to WBBaseMode.
 */
package com.ixvora.android.bean;

public class WBTeamIdentityData extends WBBaseMode {

	private WBTeamIdentityBean data;

	public WBTeamIdentityBean getData() {
		return data;
	}

	public void setData(WBTeamIdentityBean data) {
		this.data = data;
	}
	
}
