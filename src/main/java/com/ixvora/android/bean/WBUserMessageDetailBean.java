package com.ixvora.android.bean;

/**
 * 消息详情 (DATA_TEAMMESSAGEDETAIL). extKey names the action of the message button
 * (BeInvited, ViewEvent, RegWar, CompleteInfo); extVal is its weid or sgid.
 */
public class WBUserMessageDetailBean {

	private String title;
	private String content;
	private String date;
	private String picFile;
	private String extKey;
	private String extVal;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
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

	public String getPicFile() {
		return picFile;
	}

	public void setPicFile(String picFile) {
		this.picFile = picFile;
	}

	public String getExtKey() {
		return extKey;
	}

	public void setExtKey(String extKey) {
		this.extKey = extKey;
	}

	public String getExtVal() {
		return extVal;
	}

	public void setExtVal(String extVal) {
		this.extVal = extVal;
	}

}
