/*
 * Binds WBRcaeGroupsBean items to war_race_item rows, setting each row's one text view to the
 * group's rgname. It keeps the caller's list, so changing that list's contents and notifying shows
 * another race's groups. WBWarRaceListAdapter uses the same row layout, but unlike it, this
 * adapter does no highlighting.
 */
package com.ixvora.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvora.android.R;
import com.ixvora.android.bean.WBRcaeGroupsBean;

import java.util.List;

/**
 * Groups of the picked race (right list of the race picker), one name per row.
 */
public class WBWarRaceGroupsAdapter extends BaseAdapter {

	private Context mContext;
	private List<WBRcaeGroupsBean> mList;

	public WBWarRaceGroupsAdapter(Context context, List<WBRcaeGroupsBean> list) {
		super();
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.war_race_item, null);
			holder = new ViewHolder();
			holder.item_name = (TextView) convertView.findViewById(R.id.race_item_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Text colour and background stay as inflated, since this adapter applies no selection
		// state.
		holder.item_name.setText(mList.get(position).getRgname());
		return convertView;
	}

	class ViewHolder {
		public TextView item_name;
	}
}
