/*
 * One bookable slot, Serializable so it can be written whole through Java serialization. All six
 * fields are text: price needs parsing before sums, and because beginTime and endTime use
 * fixed-width HH:mm:ss, two times compare correctly as plain strings, e.g. "09:00:00" before
 * "14:30:00".
 */
package com.ixvora.android.bean;

import java.io.Serializable;

/**
 * 官方场地某一天的一个可预订时段（DATA_WARVENUEPLACE）。beginTime/endTime 为 HH:mm:ss。
 */
public class WBWarVenuePlaceBean implements Serializable {

	private String spaceId;
	private String name;
	private String date;
	private String beginTime;
	private String endTime;
	private String price;

	public String getSpaceId() {
		return spaceId;
	}

	public void setSpaceId(String spaceId) {
		this.spaceId = spaceId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
