/*
 * A plain holder with no logic: the setters keep the given day string and record list by
 * reference, and the getters return those same objects.
 */
package com.ixvora.android.datastruts;

import com.ixvora.android.bean.WBWalletListBean;
import java.util.List;

/**
 * 一天的钱包记录: group is the day (yyyy-MM-dd), data its records.
 */
public class WBWalletListItem {

	private String group;
	/**
	 * Null until set, since no empty list is created here.
	 */
	private List<WBWalletListBean> data;

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public List<WBWalletListBean> getData() {
		return data;
	}

	public void setData(List<WBWalletListBean> data) {
		this.data = data;
	}

}
