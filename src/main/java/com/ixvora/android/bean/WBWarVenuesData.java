/*
 * Adds one WBWarVenues, which holds both venue lists, to WBBaseMode.
 */
package com.ixvora.android.bean;

public class WBWarVenuesData extends WBBaseMode {

	private WBWarVenues data;

	public WBWarVenues getData() {
		return data;
	}

	public void setData(WBWarVenues data) {
		this.data = data;
	}
	
}
