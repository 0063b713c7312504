/*
 * A plain holder with no logic: the setters store the given string and list as they are, and the
 * getters return those same references.
 */
package com.ixvora.android.datastruts;

import java.util.List;

/**
 * 队相册的一天：groups 为日期，children 为当天按（时间,昵称,uid）分的批次。
 */
public class WBTeamAlbum {

	private String groups;
	/**
	 * Null until set; nothing here creates an empty list.
	 */
	private List<WBTeamAlbumListItem> children;

	public String getGroups() {
		return groups;
	}

	public void setGroups(String groups) {
		this.groups = groups;
	}

	public List<WBTeamAlbumListItem> getChildren() {
		return children;
	}

	public void setChildren(List<WBTeamAlbumListItem> children) {
		this.children = children;
	}

}
