/*
 * Carries one sign-up order as string fields covering the payment, the competition and team, the
 * contact, the fees and the payment channel, each with a plain getter and setter. Nothing is
 * parsed or validated here, and money values stay text. For example, a currMoney of "120.00" is
 * passed on exactly as it was set.
 */
package com.ixvora.android.bean;

/**
 * 报名订单详情 (DATA_APPLYDETAIL).
 */
public class WBApplyDetailBean {

	private String payCode;
	private String currMoney;
	private String wname;
	private String sname;
	private String sgname;
	/**
	 * Both dates are kept as text, so comparing or sorting them needs parsing by the reader.
	 */
	private String beginDate;
	private String endDate;
	private String tname;
	private String linkMan;
	private String linkPhone;
	private String handFee; // 押金
	private String joinFee; // 报名费
	private String payChannel; // SiteCoin, Alipay, MicroPay

	public String getPayCode() {
		return payCode;
	}

	public void setPayCode(String payCode) {
		this.payCode = payCode;
	}

	public String getCurrMoney() {
		return currMoney;
	}

	public void setCurrMoney(String currMoney) {
		this.currMoney = currMoney;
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

	public String getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getTname() {
		return tname;
	}

	public void setTname(String tname) {
		this.tname = tname;
	}

	public String getLinkMan() {
		return linkMan;
	}

	public void setLinkMan(String linkMan) {
		this.linkMan = linkMan;
	}

	public String getLinkPhone() {
		return linkPhone;
	}

	public void setLinkPhone(String linkPhone) {
		this.linkPhone = linkPhone;
	}

	public String getHandFee() {
		return handFee;
	}

	public void setHandFee(String handFee) {
		this.handFee = handFee;
	}

	public String getJoinFee() {
		return joinFee;
	}

	public void setJoinFee(String joinFee) {
		this.joinFee = joinFee;
	}

	public String getPayChannel() {
		return payChannel;
	}

	/**
	 * Accepts any string; nothing here limits it to the channel names noted on the field.
	 */
	public void setPayChannel(String payChannel) {
		this.payChannel = payChannel;
	}

}
