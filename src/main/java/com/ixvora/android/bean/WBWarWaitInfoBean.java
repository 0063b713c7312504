/*
 * Full detail of one waiting war as DATA_WARWAITINFO returns it: eighteen String fields plus a
 * nested WBWarProductBean, all filled from JSON and read through plain accessors. Being
 * Serializable, the whole graph is written when the bean is serialized, product and its service
 * list included, so every nested type must stay Serializable.
 */
package com.ixvora.android.bean;

import java.io.Serializable;

/**
 * 约战详情（DATA_WARWAITINFO），应战流程各页面之间以 "waraccept" 传递。
 * venueType 为 Official（官方场地）或 Personal（自有场地）；payType 为 AA 或 My（发起方全额）；
 * partMoney 是应战方需付的金额。
 */
public class WBWarWaitInfoBean implements Serializable {

	private String weid;
	private String weCode;
	private String warName;
	private String raceName;
	private String t1Id;
	private String t1Name;
	private String t1Logo;
	private String t1Color;
	private String t1Phone;
	private String date;
	private String beginTime;
	private String endTime;
	private String venueName;
	/**
	 * venueType and payType are free strings; code that branches on them must match the exact
	 * values given above and decide for itself what any other value or null means.
	 */
	private String venueType;
	/**
	 * venueFee and partMoney are text amounts, so parse them before arithmetic. partMoney comes
	 * from the server and is not computed here from venueFee and payType, so this class does not
	 * keep the three in step.
	 */
	private String venueFee;
	private String payType;
	private String partMoney;
	private String remark;
	/**
	 * product is null until setProduct runs, so check it before reading its name, price or service
	 * list.
	 */
	private WBWarProductBean product;

	public String getWeid() {
		return weid;
	}

	public void setWeid(String weid) {
		this.weid = weid;
	}

	public String getWeCode() {
		return weCode;
	}

	public void setWeCode(String weCode) {
		this.weCode = weCode;
	}

	public String getWarName() {
		return warName;
	}

	public void setWarName(String warName) {
		this.warName = warName;
	}

	public String getRaceName() {
		return raceName;
	}

	public void setRaceName(String raceName) {
		this.raceName = raceName;
	}

	public String getT1Id() {
		return t1Id;
	}

	public void setT1Id(String t1Id) {
		this.t1Id = t1Id;
	}

	public String getT1Name() {
		return t1Name;
	}

	public void setT1Name(String t1Name) {
		this.t1Name = t1Name;
	}

	public String getT1Logo() {
		return t1Logo;
	}

	public void setT1Logo(String t1Logo) {
		this.t1Logo = t1Logo;
	}

	public String getT1Color() {
		return t1Color;
	}

	public void setT1Color(String t1Color) {
		this.t1Color = t1Color;
	}

	public String getT1Phone() {
		return t1Phone;
	}

	public void setT1Phone(String t1Phone) {
		this.t1Phone = t1Phone;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getVenueName() {
		return venueName;
	}

	public void setVenueName(String venueName) {
		this.venueName = venueName;
	}

	public String getVenueType() {
		return venueType;
	}

	public void setVenueType(String venueType) {
		this.venueType = venueType;
	}

	public String getVenueFee() {
		return venueFee;
	}

	public void setVenueFee(String venueFee) {
		this.venueFee = venueFee;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getPartMoney() {
		return partMoney;
	}

	public void setPartMoney(String partMoney) {
		this.partMoney = partMoney;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public WBWarProductBean getProduct() {
		return product;
	}

	public void setProduct(WBWarProductBean product) {
		this.product = product;
	}
}
