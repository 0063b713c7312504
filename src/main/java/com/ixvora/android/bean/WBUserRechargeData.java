/*
 * Adds one WBUserRechargeBean payload to WBBaseMode; the setter accepts null and stores it
 * unchanged.
 */
package com.ixvora.android.bean;

public class WBUserRechargeData extends WBBaseMode {

	private WBUserRechargeBean data;

	public WBUserRechargeBean getData() {
		return data;
	}

	public void setData(WBUserRechargeBean data) {
		this.data = data;
	}
	
}
