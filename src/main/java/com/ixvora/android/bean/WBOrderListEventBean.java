/*
 * Holds one challenge order row as nine text fields with plain accessors, serializable as a whole.
 * orderType and venueType hold code words rather than display text, so any label shown to the user
 * has to be mapped from them.
 */
package com.ixvora.android.bean;

import java.io.Serializable;

/**
 * 约战订单列表的一条 (DATA_ORDERLISTEVENT).
 */
public class WBOrderListEventBean implements Serializable {

	private String weid; // 约战 id
	private String orderType; // send 约战方, response 应战方
	private String status;
	private String venueType; // Official, Personal
	private String wname;
	private String sname;
	private String sgname;
	private String currMoney;
	private String createDate; // yyyy-MM-dd HH:mm:ss

	public String getWeid() {
		return weid;
	}

	public void setWeid(String weid) {
		this.weid = weid;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getVenueType() {
		return venueType;
	}

	public void setVenueType(String venueType) {
		this.venueType = venueType;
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
	 * Kept as text, so parse it before any arithmetic.
	 */
	public String getCurrMoney() {
		return currMoney;
	}

	public void setCurrMoney(String currMoney) {
		this.currMoney = currMoney;
	}

	/**
	 * In yyyy-MM-dd HH:mm:ss form the text sorts in time order as a plain string, and its first
	 * ten characters are the day.
	 */
	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

}
