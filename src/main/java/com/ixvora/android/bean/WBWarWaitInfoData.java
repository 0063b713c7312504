/*
 * Adds one WBWarWaitInfoBean payload to WBBaseMode through a plain getter and setter.
 */
package com.ixvora.android.bean;

public class WBWarWaitInfoData extends WBBaseMode {


	private WBWarWaitInfoBean data;

	public WBWarWaitInfoBean getData() {
		return data;
	}

	public void setData(WBWarWaitInfoBean data) {
		this.data = data;
	}
	

}
