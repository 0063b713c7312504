/*
 * Adds a list of WBWarRaceListBean entries to WBBaseMode through a plain getter and setter.
 */
package com.ixvora.android.bean;

import java.util.List;

public class WBWarRaceListData extends WBBaseMode {

	private List<WBWarRaceListBean> data;

	public List<WBWarRaceListBean> getData() {
		return data;
	}

	public void setData(List<WBWarRaceListBean> data) {
		this.data = data;
	}
	

}
