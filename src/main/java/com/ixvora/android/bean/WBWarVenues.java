/*
 * Groups two venue lists, official venues and team courts, and each list is set and read on its
 * own. It does not extend WBBaseMode; it is carried inside WBWarVenuesData.
 */
package com.ixvora.android.bean;

import java.util.List;

public class WBWarVenues {
	private List<WBOfficialVenuesBean> officialVenues;
	private List<WBTeamCourtsBean> teamCourts;
	public List<WBOfficialVenuesBean> getOfficialVenues() {
		return officialVenues;
	}
	public void setOfficialVenues(List<WBOfficialVenuesBean> officialVenues) {
		this.officialVenues = officialVenues;
	}
	public List<WBTeamCourtsBean> getTeamCourts() {
		return teamCourts;
	}
	public void setTeamCourts(List<WBTeamCourtsBean> teamCourts) {
		this.teamCourts = teamCourts;
	}
	
	

}
