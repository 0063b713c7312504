/*
 * Adds a single WBTeamCourtBean payload to WBBaseMode, unlike WBTeamCourtData, which carries a
 * list.
 */
package com.ixvora.android.bean;

public class WBTeamCourtCreateData extends WBBaseMode {

	private WBTeamCourtBean data;

	public WBTeamCourtBean getData() {
		return data;
	}

	public void setData(WBTeamCourtBean data) {
		this.data = data;
	}
	
}
