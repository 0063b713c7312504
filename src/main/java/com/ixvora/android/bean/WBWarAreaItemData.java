/*
 * Adds a list of WBWarAreaItem entries to WBBaseMode; unlike the other classes here, the element
 * type comes from the datastruts package.
 */
package com.ixvora.android.bean;

import com.ixvora.android.datastruts.WBWarAreaItem;

import java.util.List;

public class WBWarAreaItemData extends WBBaseMode {

	private List<WBWarAreaItem> data;

	public List<WBWarAreaItem> getData() {
		return data;
	}

	public void setData(List<WBWarAreaItem> data) {
		this.data = data;
	}
	
}
