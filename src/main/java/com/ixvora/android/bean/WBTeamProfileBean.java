/*
 * Holds a team summary as four text fields with plain accessors. playerCount is text, so parse it
 * before arithmetic, e.g. "12" gives 12.
 */
package com.ixvora.android.bean;

/**
 * 用户所在球队或搜索到的球队的概要（DATA_GETTEAMPROFILE、DATA_TEAMSEARCH、DATA_OPPONENTS）。
 */
public class WBTeamProfileBean {

	private String tid; // 球队id
	private String tname; // 队名
	private String logo; // 队徽地址
	private String playerCount; // 人数

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getTname() {
		return tname;
	}

	public void setTname(String tname) {
		this.tname = tname;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	/**
	 * Null if never set, and Integer.parseInt rejects null with NumberFormatException.
	 */
	public String getPlayerCount() {
		return playerCount;
	}

	public void setPlayerCount(String playerCount) {
		this.playerCount = playerCount;
	}

}
