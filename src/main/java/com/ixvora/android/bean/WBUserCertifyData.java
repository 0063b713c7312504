/*
 * Adds one WBUserCertifyBean payload to WBBaseMode through a plain getter and setter.
 */
package com.ixvora.android.bean;

public class WBUserCertifyData extends WBBaseMode {

	private WBUserCertifyBean data;

	public WBUserCertifyBean getData() {
		return data;
	}

	public void setData(WBUserCertifyBean data) {
		this.data = data;
	}
	
}
