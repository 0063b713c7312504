/*
 * Only data is declared here, and it stays null until setData runs.
 */
package com.ixvora.android.bean;

import java.util.List;

/**
 * 可约战的日期（DATA_WARVENUEDATE），每项为 yyyy-MM-dd。
 */
public class WBWarVenueDateData extends WBBaseMode {

	private List<String> data;

	public List<String> getData() {
		return data;
	}

	public void setData(List<String> data) {
		this.data = data;
	}
}
