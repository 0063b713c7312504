/*
 * Reuses WBSearchListAdapter unchanged; results go into the fresh ArrayList through the inherited
 * getDataSource.
 */
package com.ixvora.android.adapters;

import android.content.Context;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;

/**
 * 活动地点或主场的搜索结果：每行显示地点名称和地址，同 WBSearchListAdapter，列表由本适配器自备。
 */
public class WBTeamActiveLocationListAdapter extends WBSearchListAdapter {

	public WBTeamActiveLocationListAdapter(Context context) {
		super(context, new ArrayList<PoiInfo>());
	}
}
