/*
 * Holds one team court offered for a challenge, with the same id, name and address as
 * WBTeamCourtBean plus a district id and coordinates. All six are text with plain accessors,
 * serializable as a whole.
 */
package com.ixvora.android.bean;

import java.io.Serializable;

/**
 * 约战可选的球队主场（WBWarVenues.teamCourts）。经纬度为十进制文本。
 */
public class WBTeamCourtsBean implements Serializable {

	private String courtId;
	private String did; // 区id
	private String name;
	private String address;
	/**
	 * Decimal text, like latitude, so parse both before any map or distance use. Each stays null
	 * if never set.
	 */
	private String longitude;
	private String latitude;

	public String getCourtId() {
		return courtId;
	}

	public void setCourtId(String courtId) {
		this.courtId = courtId;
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

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

}
