/*
 * Adds a list of location search results to WBBaseMode; the setter stores the caller's list
 * itself, not a copy.
 */
package com.ixvora.android.bean;

import java.util.List;

public class WBSearchLocationData extends WBBaseMode {

	private List<WBSearchLocationBean> data;

	public List<WBSearchLocationBean> getData() {
		return data;
	}

	public void setData(List<WBSearchLocationBean> data) {
		this.data = data;
	}
	
}
