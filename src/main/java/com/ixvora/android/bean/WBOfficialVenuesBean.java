/*
 * Holds one official venue as five text fields with plain accessors, and implements Serializable
 * so it can be written with Java serialization.
 */
package com.ixvora.android.bean;

import java.io.Serializable;

/**
 * 官方场地。location 是地址；firstDate（yyyy-MM-dd）之前的日期不可预订。
 */
public class WBOfficialVenuesBean implements Serializable {

	private String vid;
	private String did;
	private String name;
	private String location;
	private String firstDate;

	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public String getDid() {
		return did;
	}

	public void setDid(String did) {
		this.did = did;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	/**
	 * Zero-padded year-month-day text sorts in the same order as the dates it names, so compareTo
	 * on two such strings gives their calendar order.
	 */
	public String getFirstDate() {
		return firstDate;
	}

	public void setFirstDate(String firstDate) {
		this.firstDate = firstDate;
	}
}
