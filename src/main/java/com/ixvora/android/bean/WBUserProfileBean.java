/*
 * Holds one user's profile as the DATA_GETUSERPROFILE reply maps it, one plain String field per
 * JSON key, read and written only through the getters and setters below. It is Serializable, and
 * with no serialVersionUID declared Java derives one from the class shape, so adding or removing a
 * field makes copies serialized by an older build fail to read back.
 */
package com.ixvora.android.bean;

import java.io.Serializable;

/**
 * 用户资料 (DATA_GETUSERPROFILE). Every field is a String, so WBModelCheckUtils turns a
 * missing one into "".
 */
public class WBUserProfileBean implements Serializable {

	private String headImg; // 头像 URL
	private String nickname;
	private String gender; // M 男, F 女, N 未知
	/**
	 * ageId and ageName, like locationId and locationName, carry a key together with the text
	 * shown for it; each setter changes only its own field, so code that updates one of a pair
	 * must update the other to keep them matching.
	 */
	private String ageId;
	private String ageName;
	private String pid;
	private String pname;
	private String cid;
	private String cname;
	private String did;
	private String dname;
	/**
	 * Height and weight are kept as text with no unit or range check; any arithmetic must parse
	 * them first and handle the empty string that a missing value becomes.
	 */
	private String height;
	private String weight;
	private String locationId;
	private String locationName; // 场上位置
	private String tid;
	private String tname;
	private String certifyStatus; // 实名认证: No, Ing, Pass, Fail

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getAgeId() {
		return ageId;
	}

	public void setAgeId(String ageId) {
		this.ageId = ageId;
	}

	public String getAgeName() {
		return ageName;
	}

	public void setAgeName(String ageName) {
		this.ageName = ageName;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getPname() {
		return pname;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public String getDid() {
		return did;
	}

	public void setDid(String did) {
		this.did = did;
	}

	public String getDname() {
		return dname;
	}

	public void setDname(String dname) {
		this.dname = dname;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getLocationId() {
		return locationId;
	}

	public void setLocationId(String locationId) {
		this.locationId = locationId;
	}

	public String getLocationName() {
		return locationName;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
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

	public String getCertifyStatus() {
		return certifyStatus;
	}

	public void setCertifyStatus(String certifyStatus) {
		this.certifyStatus = certifyStatus;
	}

}
