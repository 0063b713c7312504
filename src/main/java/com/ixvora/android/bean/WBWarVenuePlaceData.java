/*
 * Adds a list of WBWarVenuePlaceBean entries to WBBaseMode; the getter returns the stored list
 * itself.
 */
package com.ixvora.android.bean;

import java.util.List;

public class WBWarVenuePlaceData extends WBBaseMode {

	private List<WBWarVenuePlaceBean> data;

	public List<WBWarVenuePlaceBean> getData() {
		return data;
	}

	public void setData(List<WBWarVenuePlaceBean> data) {
		this.data = data;
	}

	
}
