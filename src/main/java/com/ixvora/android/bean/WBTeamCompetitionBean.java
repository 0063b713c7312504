/*
 * Holds one match between two teams, mirrored in the t1 and t2 field groups, plus its timing,
 * event names and state. Every value is text with a plain accessor. status carries a code, while
 * statusName and createDate are display fields the bean never fills itself, so they stay null
 * until a caller sets them.
 */
package com.ixvora.android.bean;

/**
 * 球队或赛事的一场比赛（DATA_TEAMCOMPETITIONLIST、DATA_WARSCREENLIST、DATA_TEAMSCHEDULELIST）。
 * date 为 yyyy-MM-dd HH:mm:ss；createDate（yyyy-MM-dd）与 statusName 由各 handler 填写。
 */
public class WBTeamCompetitionBean {

	private String weid; // 比赛id
	private String status; // WaitResponse、WaitOther、OK、End、OverTime、Backing、BackOk
	private String statusName; // 状态名称，客户端填写
	/**
	 * In yyyy-MM-dd HH:mm:ss form, the first ten characters have the same yyyy-MM-dd shape that
	 * createDate uses.
	 */
	private String date;
	private String createDate; // 日期分组，客户端填写
	/**
	 * Held apart from date, with no check here that it comes before endTime.
	 */
	private String beginTime;
	private String endTime;
	private String warName; // 赛事名
	private String raceName; // 赛段名
	private String t1Id;
	private String t1Name;
	private String t1Logo;
	/**
	 * Text, so parse scores before comparing them: as strings "9" sorts after "10".
	 */
	private String t1Score;
	private String t2Id;
	private String t2Name;
	private String t2Logo;
	private String t2Score;

	public String getWeid() {
		return weid;
	}

	public void setWeid(String weid) {
		this.weid = weid;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Returns null until some caller sets it, because nothing in the bean maps status to this
	 * name.
	 */
	public String getStatusName() {
		return statusName;
	}

	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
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

	public String getT1Score() {
		return t1Score;
	}

	public void setT1Score(String t1Score) {
		this.t1Score = t1Score;
	}

	public String getT2Id() {
		return t2Id;
	}

	public void setT2Id(String t2Id) {
		this.t2Id = t2Id;
	}

	public String getT2Name() {
		return t2Name;
	}

	public void setT2Name(String t2Name) {
		this.t2Name = t2Name;
	}

	public String getT2Logo() {
		return t2Logo;
	}

	public void setT2Logo(String t2Logo) {
		this.t2Logo = t2Logo;
	}

	public String getT2Score() {
		return t2Score;
	}

	public void setT2Score(String t2Score) {
		this.t2Score = t2Score;
	}

}
