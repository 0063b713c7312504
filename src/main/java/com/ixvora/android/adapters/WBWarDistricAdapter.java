/*
 * Hands District items to WBPickListAdapter with war_district_item rows, reporting each item's
 * dname as its row text and its selected flag as whether it is picked.
 */
package com.ixvora.android.adapters;

import android.content.Context;

import com.ixvora.android.R;
import com.ixvora.android.bean.District;

import java.util.List;

/**
 * 约战列表的地区筛选：每行一个区名，选中的一行以主题色显示。
 */
public class WBWarDistricAdapter extends WBPickListAdapter<District> {

	public WBWarDistricAdapter(Context context, List<District> list) {
		super(context, list, R.layout.war_district_item, R.id.item_name,
				R.color.common_header, R.color.black);
	}

	@Override
	protected String getName(District item) {
		return item.getDname();
	}

	@Override
	protected boolean isPicked(District item) {
		return item.isSelected();
	}
}
