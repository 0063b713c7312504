/*
 * Adds one WBWechatOrderBean payload to WBBaseMode through a plain getter and setter.
 */
package com.ixvora.android.bean;

public class WBWechatOrderData extends WBBaseMode {
	private WBWechatOrderBean data;

	public WBWechatOrderBean getData() {
		return data;
	}

	public void setData(WBWechatOrderBean data) {
		this.data = data;
	}

}
