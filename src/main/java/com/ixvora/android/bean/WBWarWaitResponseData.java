/*
 * Adds one WBWarWaitResponseBean payload to WBBaseMode through a plain getter and setter.
 */
package com.ixvora.android.bean;

public class WBWarWaitResponseData extends WBBaseMode {

	private WBWarWaitResponseBean data;

	public WBWarWaitResponseBean getData() {
		return data;
	}

	public void setData(WBWarWaitResponseBean data) {
		this.data = data;
	}

}
