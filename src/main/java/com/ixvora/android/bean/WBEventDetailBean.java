/*
 * Holds the details of one challenge order as text fields, one nested product bundle, and
 * accessors that store and return values unchanged. Money amounts, dates and times stay strings,
 * so any arithmetic or parsing falls to whoever reads the bean. The two teams mirror each other
 * through the t1 and t2 field groups, and the two remark fields hold the messages left by the two
 * sides.
 */
package com.ixvora.android.bean;

/**
 * 约战订单详情 (DATA_EVENTDETAIL).
 */
public class WBEventDetailBean {

	private String weCode; // 订单号
	private String payCode; // 支付单号
	/**
	 * Kept as text like the other amounts, so parse it before comparing it with partMoney or
	 * venueFee or adding them together.
	 */
	private String currMoney;
	/**
	 * Kept as the raw text received, and no date format is enforced here.
	 */
	private String createDate;
	private String t1Logo;
	private String t1Name;
	private String t1Color; // #RRGGBB
	private String t2Logo;
	private String t2Name;
	private String t2Color; // #RRGGBB
	private String phone;
	private String venueName;
	private String venueType; // Official, Personal
	private String venueFee;
	/**
	 * Stored separately from beginTime and endTime, with no check between the three, so joining
	 * them or ordering them is left to the code that reads them.
	 */
	private String date;
	private String beginTime;
	private String endTime;
	private String payType; // AA, My
	private String payChannel; // SiteCoin, Alipay, MicroPay
	private String partMoney; // 应战方需付
	private WBWarProductBean product; // 产品包, 可为空
	private String remark; // 应战留言
	private String remark2; // 约战留言

	public String getWeCode() {
		return weCode;
	}

	public void setWeCode(String weCode) {
		this.weCode = weCode;
	}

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

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getT1Logo() {
		return t1Logo;
	}

	public void setT1Logo(String t1Logo) {
		this.t1Logo = t1Logo;
	}

	public String getT1Name() {
		return t1Name;
	}

	public void setT1Name(String t1Name) {
		this.t1Name = t1Name;
	}

	public String getT1Color() {
		return t1Color;
	}

	public void setT1Color(String t1Color) {
		this.t1Color = t1Color;
	}

	public String getT2Logo() {
		return t2Logo;
	}

	public void setT2Logo(String t2Logo) {
		this.t2Logo = t2Logo;
	}

	public String getT2Name() {
		return t2Name;
	}

	public void setT2Name(String t2Name) {
		this.t2Name = t2Name;
	}

	public String getT2Color() {
		return t2Color;
	}

	public void setT2Color(String t2Color) {
		this.t2Color = t2Color;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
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

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getPayChannel() {
		return payChannel;
	}

	public void setPayChannel(String payChannel) {
		this.payChannel = payChannel;
	}

	public String getPartMoney() {
		return partMoney;
	}

	public void setPartMoney(String partMoney) {
		this.partMoney = partMoney;
	}

	public WBWarProductBean getProduct() {
		return product;
	}

	/**
	 * Stores the reference as given, so later changes to that product object show through
	 * getProduct, which returns the same reference.
	 */
	public void setProduct(WBWarProductBean product) {
		this.product = product;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRemark2() {
		return remark2;
	}

	public void setRemark2(String remark2) {
		this.remark2 = remark2;
	}

}
