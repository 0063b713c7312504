/*
 * Adds a list of WBTeamPhotoBean entries to WBBaseMode, with the same shape as WBTeamPhotoData.
 */
package com.ixvora.android.bean;

import java.util.List;

public class WBTeamPhotoAddData extends WBBaseMode {

	private List<WBTeamPhotoBean> data;

	public List<WBTeamPhotoBean> getData() {
		return data;
	}

	public void setData(List<WBTeamPhotoBean> data) {
		this.data = data;
	}
	
}
