/*
 * Holds one team member as eight text fields with plain accessors. uid and tid tie the member to a
 * user and to a team.
 */
package com.ixvora.android.bean;

/**
 * 球队成员（DATA_TEAMMEMBERSEARCH）。identity 为 Manager、Captain、Player 或其他；ageName、locationName、
 * identity、clothNo 不为 null，空串表示不显示。
 */
public class WBTeamMemberBean {

	private String uid;
	private String tid;
	private String nickname;
	private String headImg; // 头像地址
	/**
	 * ageName and locationName hold names rather than ids, so they display as given.
	 */
	private String ageName; // 年龄段
	private String locationName; // 场上位置
	/**
	 * String.equals on these codes is case-sensitive, so "manager" would not match Manager.
	 */
	private String identity; // 身份代码
	/**
	 * Text, so a number such as 07 keeps its leading zero.
	 */
	private String clothNo; // 球衣号码

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public String getAgeName() {
		return ageName;
	}

	public void setAgeName(String ageName) {
		this.ageName = ageName;
	}

	public String getLocationName() {
		return locationName;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	public String getIdentity() {
		return identity;
	}

	public void setIdentity(String identity) {
		this.identity = identity;
	}

	public String getClothNo() {
		return clothNo;
	}

	public void setClothNo(String clothNo) {
		this.clothNo = clothNo;
	}

}
