/*
 * Serializable so it can be written as part of a WBWarProductBean's service list; count is text,
 * so parse it before using it as a number.
 */
package com.ixvora.android.bean;

import java.io.Serializable;

/**
 * 服务包中的一项服务及其数量。
 */
public class WBWarProductItemBean implements Serializable {

	private String name;
	private String count;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}
}
