package com.ixvora.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvora.android.R;
import com.ixvora.android.datastruts.WBWarYearItem;

import java.util.List;

/**
 * Season popup of the competition list; the picked season is drawn in the highlight colour. The
 * caller's list is kept by reference and is the data source.
 */
public class WBWarYearAdapter extends BaseAdapter {

	private Context mContext;
	private List<WBWarYearItem> mLists;

	public WBWarYearAdapter(Context context, List<WBWarYearItem> lists) {
		super();
		mContext = context;
		mLists = lists;
	}

	public List<WBWarYearItem> getDataSource() {
		return mLists;
	}

	@Override
	public int getCount() {
		return mLists.size();
	}

	@Override
	public Object getItem(int position) {
		return mLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.pop_listview_item, null);
			holder = new ViewHolder();
			holder.item_text = (TextView) convertView.findViewById(R.id.pop_item_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		WBWarYearItem item = mLists.get(position);
		holder.item_text.setText(item.getYear());
		holder.item_text.setTextColor(mContext.getResources().getColor(
				item.isSelected() ? R.color.events_text_selected : R.color.events_text_normal));
		return convertView;
	}

	class ViewHolder {
		public TextView item_text;
	}
}
