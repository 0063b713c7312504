/*
 * Three String fields from JSON with plain accessors. Because status is null until set,
 * "OK".equals(status) is the comparison that cannot throw.
 */
package com.ixvora.android.bean;

/**
 * 应战结果（DATA_WARWAITRESPONSE）。status 为 "OK" 时无需支付，否则按 payCode/payMoney 去收银台支付。
 */
public class WBWarWaitResponseBean {

	private String status;
	private String payCode;
	private String payMoney;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getPayCode() {
		return payCode;
	}

	public void setPayCode(String payCode) {
		this.payCode = payCode;
	}

	public String getPayMoney() {
		return payMoney;
	}

	public void setPayMoney(String payMoney) {
		this.payMoney = payMoney;
	}
}
