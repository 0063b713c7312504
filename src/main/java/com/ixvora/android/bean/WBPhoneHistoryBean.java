/*
 * Holds one phone number as text, with no format check.
 */
package com.ixvora.android.bean;

/**
 * 发起约战时用过的联系电话。
 */
public class WBPhoneHistoryBean {

	private String phone;

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
