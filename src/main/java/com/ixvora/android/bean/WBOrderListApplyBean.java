/*
 * Holds one sign-up order row as seven text fields with plain accessors, and implements
 * Serializable so a row can be written with Java serialization.
 */
package com.ixvora.android.bean;

import java.io.Serializable;

/**
 * 报名订单列表的一条 (DATA_ORDERLISTAPPLY).
 */
public class WBOrderListApplyBean implements Serializable {

	private String applyId;
	private String status; // WaitPay, Wait, Passed, Refused
	private String wname;
	private String sname;
	private String sgname;
	private String currMoney;
	private String createDate; // yyyy-MM-dd HH:mm:ss

	public String getApplyId() {
		return applyId;
	}

	public void setApplyId(String applyId) {
		this.applyId = applyId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getWname() {
		return wname;
	}

	public void setWname(String wname) {
		this.wname = wname;
	}

	public String getSname() {
		return sname;
	}

	public void setSname(String sname) {
		this.sname = sname;
	}

	public String getSgname() {
		return sgname;
	}

	public void setSgname(String sgname) {
		this.sgname = sgname;
	}

	/**
	 * The amount stays text, so parse it before any sum or comparison.
	 */
	public String getCurrMoney() {
		return currMoney;
	}

	public void setCurrMoney(String currMoney) {
		this.currMoney = currMoney;
	}

	/**
	 * In yyyy-MM-dd HH:mm:ss form the text sorts in time order as a plain string, and its first
	 * ten characters give the day part.
	 */
	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

}
