/*
 * Adds a list of WBWalletListBean entries to WBBaseMode; the getter returns the stored list
 * itself.
 */
package com.ixvora.android.bean;

import java.util.List;

public class WBWalletListData extends WBBaseMode {

	private List<WBWalletListBean> data;

	public List<WBWalletListBean> getData() {
		return data;
	}

	public void setData(List<WBWalletListBean> data) {
		this.data = data;
	}
	
}
