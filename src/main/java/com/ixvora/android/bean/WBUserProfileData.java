/*
 * Adds one WBUserProfileBean payload to WBBaseMode through a plain getter and setter.
 */
package com.ixvora.android.bean;

public class WBUserProfileData extends WBBaseMode {

	private WBUserProfileBean data;

	public WBUserProfileBean getData() {
		return data;
	}

	public void setData(WBUserProfileBean data) {
		this.data = data;
	}

}
