/*
 * Adds one WBWarStatusBean payload to WBBaseMode through a plain getter and setter.
 */
package com.ixvora.android.bean;

public class WBWarStatusData extends WBBaseMode {

	private WBWarStatusBean data;

	public WBWarStatusBean getData() {
		return data;
	}

	public void setData(WBWarStatusBean data) {
		this.data = data;
	}
	

}
