/*
 * A plain holder with no logic: the setters keep the given date string and photo list by
 * reference, and the getters hand back the same objects.
 */
package com.ixvora.android.datastruts;

import com.ixvora.android.bean.WBTeamPhotoBean;
import java.util.List;

/**
 * 队相册按日期分组的中间结果：groups 为日期，children 为当天的照片。
 */
public class WBTeamAlbumListItemList {

	private String groups;
	/**
	 * Null until set; callers that change the returned list change this holder's list too.
	 */
	private List<WBTeamPhotoBean> children;

	public String getGroups() {
		return groups;
	}

	public void setGroups(String groups) {
		this.groups = groups;
	}

	public List<WBTeamPhotoBean> getChildren() {
		return children;
	}

	public void setChildren(List<WBTeamPhotoBean> children) {
		this.children = children;
	}

}
