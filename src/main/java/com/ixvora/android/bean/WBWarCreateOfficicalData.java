/*
 * Adds one WBWarCreateOfficicalBean payload to WBBaseMode through a plain getter and setter.
 */
package com.ixvora.android.bean;

public class WBWarCreateOfficicalData extends WBBaseMode {

	private WBWarCreateOfficicalBean data;

	public WBWarCreateOfficicalBean getData() {
		return data;
	}

	public void setData(WBWarCreateOfficicalBean data) {
		this.data = data;
	}
	

}
