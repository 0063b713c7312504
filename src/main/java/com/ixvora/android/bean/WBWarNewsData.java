/*
 * Adds a list of WBWarNewsBean entries to WBBaseMode; a null list is stored as given.
 */
package com.ixvora.android.bean;

import java.util.List;

public class WBWarNewsData extends WBBaseMode {

	private List<WBWarNewsBean> data;

	public List<WBWarNewsBean> getData() {
		return data;
	}

	public void setData(List<WBWarNewsBean> data) {
		this.data = data;
	}
	

}
