/*
 * Holds one district's id, name and selected flag, all set by the constructor and changeable
 * through setters; the flag is what WBWarDistricAdapter reports as picked.
 */
package com.ixvora.android.bean;

/**
 * 城市下的一个区（DATA_CITY 的 district 列表项）。selected 只在本地标记约战列表地区筛选的选中项。
 */
public class District {

	private String did;
	private String dname;
	private boolean selected;

	public District(String did, String dname, boolean selected) {
		this.did = did;
		this.dname = dname;
		this.selected = selected;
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

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
