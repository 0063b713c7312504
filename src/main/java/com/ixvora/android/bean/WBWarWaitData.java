/*
 * Adds a list of WBWarWaitBean entries to WBBaseMode; WBWarWaitInfoData carries a single info
 * bean.
 */
package com.ixvora.android.bean;

import java.util.List;

public class WBWarWaitData extends WBBaseMode {

	private List<WBWarWaitBean> data;

	public List<WBWarWaitBean> getData() {
		return data;
	}

	public void setData(List<WBWarWaitBean> data) {
		this.data = data;
	}
	

}
