/*
 * Adds one WBUserMessageDetailBean to WBBaseMode, the single-item counterpart of the list in
 * WBUserMessageData.
 */
package com.ixvora.android.bean;

public class WBUserMessageDetailData extends WBBaseMode {

	private WBUserMessageDetailBean data;

	public WBUserMessageDetailBean getData() {
		return data;
	}

	public void setData(WBUserMessageDetailBean data) {
		this.data = data;
	}
	
}
