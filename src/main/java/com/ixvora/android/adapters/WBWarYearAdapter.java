package com.ixvora.android.adapters;

import android.content.Context;

import com.ixvora.android.R;
import com.ixvora.android.datastruts.WBWarYearItem;

import java.util.List;

/**
 * Season popup of the competition list; the picked season is drawn in the highlight colour.
 */
public class WBWarYearAdapter extends WBPickListAdapter<WBWarYearItem> {

	public WBWarYearAdapter(Context context, List<WBWarYearItem> lists) {
		super(context, lists, R.layout.pop_listview_item, R.id.pop_item_text,
				R.color.events_text_selected, R.color.events_text_normal);
	}

	@Override
	protected String getName(WBWarYearItem item) {
		return item.getYear();
	}

	@Override
	protected boolean isPicked(WBWarYearItem item) {
		return item.isSelected();
	}
}
