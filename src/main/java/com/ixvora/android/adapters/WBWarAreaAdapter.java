package com.ixvora.android.adapters;

import android.content.Context;

import com.ixvora.android.R;
import com.ixvora.android.datastruts.WBWarAreaItem;

import java.util.List;

/**
 * Area popup of the competition list; the picked area is drawn in the highlight colour.
 */
public class WBWarAreaAdapter extends WBPickListAdapter<WBWarAreaItem> {

	public WBWarAreaAdapter(Context context, List<WBWarAreaItem> lists) {
		super(context, lists, R.layout.pop_listview_item, R.id.pop_item_text,
				R.color.events_text_selected, R.color.events_text_normal);
	}

	@Override
	protected String getName(WBWarAreaItem item) {
		return item.getName();
	}

	@Override
	protected boolean isPicked(WBWarAreaItem item) {
		return item.isSelected();
	}
}
