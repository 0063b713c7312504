/*
 * Holds one competition entry, one team schedule entry and a type string; nothing here checks
 * which entry is set or whether it matches type.
 */
package com.ixvora.android.bean;

public class WBScheduleAndCompetitionList {
	/**
	 * Package-private, unlike type, so code in this package can reach it without the getter.
	 */
	WBTeamCompetitionBean warEvent;
	WBTeamScheduleEventBean teamEvent;
	private String type;

	public WBTeamCompetitionBean getWarEvent() {
		return warEvent;
	}

	public void setWarEvent(WBTeamCompetitionBean warEvent) {
		this.warEvent = warEvent;
	}

	public WBTeamScheduleEventBean getTeamEvent() {
		return teamEvent;
	}

	public void setTeamEvent(WBTeamScheduleEventBean teamEvent) {
		this.teamEvent = teamEvent;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
