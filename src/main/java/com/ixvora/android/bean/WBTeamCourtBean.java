/*
 * Holds a team home court's id, name and address as text, and is serializable. WBTeamCourtsBean
 * holds the same three fields plus a district id and coordinates.
 */
package com.ixvora.android.bean;

import java.io.Serializable;

/**
 * 球队主场（DATA_TEAMCOURTLIST、DATA_TEAMCOURTCREATE）。
 */
public class WBTeamCourtBean implements Serializable {

	private String courtId;
	private String name;
	private String address;

	public String getCourtId() {
		return courtId;
	}

	public void setCourtId(String courtId) {
		this.courtId = courtId;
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

}
