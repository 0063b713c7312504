/*
 * Adds one WBTeamCompetitionList payload, itself a list plus an isFirst marker, to WBBaseMode.
 */
package com.ixvora.android.bean;

public class WBTeamCompetitionData extends WBBaseMode {

	private WBTeamCompetitionList data;

	public WBTeamCompetitionList getData() {
		return data;
	}

	public void setData(WBTeamCompetitionList data) {
		this.data = data;
	}
	
	
}
