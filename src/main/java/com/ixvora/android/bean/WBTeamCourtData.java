/*
 * Adds a list of WBTeamCourtBean records to WBBaseMode; the single-record form is
 * WBTeamCourtCreateData.
 */
package com.ixvora.android.bean;

import java.util.List;

public class WBTeamCourtData extends WBBaseMode {

	private List<WBTeamCourtBean> data;

	public List<WBTeamCourtBean> getData() {
		return data;
	}

	public void setData(List<WBTeamCourtBean> data) {
		this.data = data;
	}
	
}
