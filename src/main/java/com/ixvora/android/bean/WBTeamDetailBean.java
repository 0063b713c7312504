/*
 * Holds one team's full profile: identity, type, style, jersey color, pass code, the province,
 * city and district chain, and an activity level. Each lookup value comes as an id with its name
 * beside it. typeName, like the other name fields, is plain text the bean never derives.
 */
package com.ixvora.android.bean;

import java.io.Serializable;

/**
 * 球队详情（DATA_TEAMDETAIL）。type 为 Business、Folk 或 Student，typeName 由 WBTeamDetailHandler 填写；
 * vitality 为 0 到 1 的活跃度。
 */
public class WBTeamDetailBean implements Serializable {

	private String tid; // 球队id
	private String tname; // 队名
	private String logo; // 队徽地址
	private String type; // 类型代码
	/**
	 * Stays null until set, since the bean has no mapping from type to a name.
	 */
	private String typeName; // 类型名称，客户端填写
	/**
	 * Each id sits beside its name field, and setting one leaves the other as it was, so update
	 * both together.
	 */
	private String styleId;
	private String styleName; // 风格
	private String colorId;
	private String colorName; // 球衣颜色
	private String passCode; // 球队口令
	/**
	 * Nothing here checks that pid, cid and did belong together, so a caller that changes one
	 * should change the others with it.
	 */
	private String pid; // 省id
	private String pname;
	private String cid; // 市id
	private String cname;
	private String did; // 区id
	private String dname;
	/**
	 * Text even though it holds a fraction, so parse it first, e.g. "0.8" gives 80 after
	 * multiplying by 100.
	 */
	private String vitality; // 活跃度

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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getStyleId() {
		return styleId;
	}

	public void setStyleId(String styleId) {
		this.styleId = styleId;
	}

	public String getStyleName() {
		return styleName;
	}

	public void setStyleName(String styleName) {
		this.styleName = styleName;
	}

	public String getColorId() {
		return colorId;
	}

	public void setColorId(String colorId) {
		this.colorId = colorId;
	}

	public String getColorName() {
		return colorName;
	}

	public void setColorName(String colorName) {
		this.colorName = colorName;
	}

	public String getPassCode() {
		return passCode;
	}

	public void setPassCode(String passCode) {
		this.passCode = passCode;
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

	public String getVitality() {
		return vitality;
	}

	public void setVitality(String vitality) {
		this.vitality = vitality;
	}

}
