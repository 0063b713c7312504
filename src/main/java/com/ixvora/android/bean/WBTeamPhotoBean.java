/*
 * Holds one team album photo with its uploader and upload time, serializable as a whole.
 * createDate is the full timestamp, while createD and createT hold its two halves as separate
 * text.
 */
package com.ixvora.android.bean;

import java.io.Serializable;

/**
 * 队相册的一张照片（DATA_TEAMPHOTOS）。createDate 为 yyyy-MM-dd HH:mm:ss；createD（日期）与 createT（时间）
 * 由 WBTeamPhotosHandler 填写。
 */
public class WBTeamPhotoBean implements Serializable {

	private String picId;
	private String uid; // 上传者
	private String nickname; // 上传者昵称
	private String facePic; // 图片地址
	/**
	 * A yyyy-MM-dd HH:mm:ss value splits at its single space into a 10-character day and an
	 * 8-character time.
	 */
	private String createDate;
	/**
	 * Stays null until set, because the bean never derives createD or createT from createDate.
	 */
	private String createD;
	private String createT;

	public String getPicId() {
		return picId;
	}

	public void setPicId(String picId) {
		this.picId = picId;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getFacePic() {
		return facePic;
	}

	public void setFacePic(String facePic) {
		this.facePic = facePic;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getCreateD() {
		return createD;
	}

	public void setCreateD(String createD) {
		this.createD = createD;
	}

	public String getCreateT() {
		return createT;
	}

	public void setCreateT(String createT) {
		this.createT = createT;
	}

}
