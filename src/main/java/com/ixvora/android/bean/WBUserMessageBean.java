/*
 * Holds one message row as text fields plus a read flag.
 */
package com.ixvora.android.bean;

/**
 * 消息列表的一条 (DATA_TEAMMESSAGELIST).
 */
public class WBUserMessageBean {

	private String msgid;
	private String title;
	private String content;
	/**
	 * Raw text, with no format fixed here.
	 */
	private String date;
	private String picFile; // 图标 URL, 可为空
	/**
	 * Defaults to false, so a message reads as unread until set otherwise.
	 */
	private boolean isView; // 是否已读

	public String getMsgid() {
		return msgid;
	}

	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}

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

	public boolean isView() {
		return isView;
	}

	/**
	 * Takes the flag as given, so marking read and marking unread both go through this one setter.
	 */
	public void setIsView(boolean isView) {
		this.isView = isView;
	}

}
