/*
 * Holds one team activity with its team, topic, time and place, serializable as a whole.
 * createDate is a day-only field kept beside the full date, and the bean never derives it.
 */
package com.ixvora.android.bean;

import java.io.Serializable;

/**
 * 球队活动（DATA_TEAMSCHEDULEEVENTLIST、DATA_TEAMSCHEDULEEVENTCREATE、DATA_TEAMSCHEDULELIST）。
 * date 为 yyyy-MM-dd HH:mm:ss；createDate（yyyy-MM-dd）由 WBTeamScheduleEventHandler 填写。
 */
public class WBTeamScheduleEventBean implements Serializable {

	private String teid; // 活动id
	private String tid; // 球队id
	private String tname;
	private String tlogo;
	private String content; // 活动主题
	/**
	 * In yyyy-MM-dd HH:mm:ss form its first ten characters have the same yyyy-MM-dd shape that
	 * createDate uses.
	 */
	private String date; // 活动时间
	private String createDate; // 日期分组，客户端填写
	/**
	 * A place name only, and no coordinates are held here.
	 */
	private String location; // 地点名称

	public String getTeid() {
		return teid;
	}

	public void setTeid(String teid) {
		this.teid = teid;
	}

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

	public String getTlogo() {
		return tlogo;
	}

	public void setTlogo(String tlogo) {
		this.tlogo = tlogo;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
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

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

}
