/*
 * Hands WBPublicBean items to WBPickListAdapter with war_kinds_item cells. getName gives the
 * bean's name and isPicked gives its selected flag, and the same two colour resources as the
 * district filter are passed.
 */
package com.ixvora.android.adapters;

import android.content.Context;

import com.ixvora.android.R;
import com.ixvora.android.bean.WBPublicBean;

import java.util.List;

/**
 * 约战列表类别筛选中的年龄段、风格格子：显示名称，选中的一格以主题色显示。
 */
public class WBWarKindsSelectedAdapter extends WBPickListAdapter<WBPublicBean> {

	public WBWarKindsSelectedAdapter(Context context, List<WBPublicBean> list) {
		super(context, list, R.layout.war_kinds_item, R.id.item_name,
				R.color.common_header, R.color.black);
	}

	@Override
	protected String getName(WBPublicBean item) {
		return item.getName();
	}

	@Override
	protected boolean isPicked(WBPublicBean item) {
		return item.isSelected();
	}
}
