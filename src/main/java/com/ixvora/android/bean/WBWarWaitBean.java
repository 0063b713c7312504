/*
 * Ten String fields with plain accessors, a smaller set than WBWarWaitInfoBean holds; the class is
 * not Serializable, so an instance cannot be put into an Intent as a Serializable extra.
 */
package com.ixvora.android.bean;

/**
 * 一条待应战的约战（DATA_WARWAITLIST 的列表项）。partPrice 是应战方需付的金额。
 */
public class WBWarWaitBean {

	private String weid;
	private String weCode;
	/**
	 * Only the t1 side is carried in a row; there is no t2 field.
	 */
	private String t1Id;
	private String t1Name;
	private String t1Logo;
	/**
	 * partPrice is text: parse it before showing it as an amount or comparing it, since as strings
	 * "50.00" is greater than "100.00".
	 */
	private String partPrice;
	/**
	 * date, beginTime and endTime are separate strings, so a full start moment has to be built by
	 * joining date with beginTime.
	 */
	private String date;
	private String beginTime;
	private String endTime;
	private String venueName;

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

	public String getPartPrice() {
		return partPrice;
	}

	public void setPartPrice(String partPrice) {
		this.partPrice = partPrice;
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
}
