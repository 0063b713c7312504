/*
 * Adds a list of WBUserMessageBean entries to WBBaseMode; the detail of one message comes through
 * WBUserMessageDetailData.
 */
package com.ixvora.android.bean;

import java.util.List;

public class WBUserMessageData extends WBBaseMode {

	private List<WBUserMessageBean> data;

	public List<WBUserMessageBean> getData() {
		return data;
	}

	public void setData(List<WBUserMessageBean> data) {
		this.data = data;
	}
	
}
