/*
 * Adds a list of WBWarProductBean entries to WBBaseMode; the setter keeps the caller's list
 * reference.
 */
package com.ixvora.android.bean;

import java.util.List;

public class WBWarProductData extends WBBaseMode {

	private List<WBWarProductBean> data;

	public List<WBWarProductBean> getData() {
		return data;
	}

	public void setData(List<WBWarProductBean> data) {
		this.data = data;
	}

}
