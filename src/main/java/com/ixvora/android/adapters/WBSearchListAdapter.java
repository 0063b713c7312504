/*
 * Lists place results from the Baidu map SDK, filling a team_location_list_item row with each
 * PoiInfo's name and address. The list handed to the constructor is the same one getDataSource
 * returns and getView reads. The subclass WBTeamActiveLocationListAdapter passes its own empty
 * list. After any change to the list, notifyDataSetChanged is needed for the list view to redraw.
 */
package com.ixvora.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.ixvora.android.R;

import java.util.List;

/**
 * 地图搜索到的地点：每行显示地点名称和地址。
 */
public class WBSearchListAdapter extends BaseAdapter {
	private Context mContext;
	private List<PoiInfo> mLists;

	/**
	 * Keeps the caller's list itself; the caller clears and fills it through getDataSource.
	 */
	public WBSearchListAdapter(Context context, List<PoiInfo> lists) {
		this.mContext = context;
		this.mLists = lists;
	}

	/**
	 * Returns the live list, not a copy, so edits go straight into what getCount and getView read.
	 */
	public List<PoiInfo> getDataSource() {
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
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.team_location_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.item_name = (TextView) convertView.findViewById(R.id.item_name);
			// The address goes into the view with id item_location, the same layout
			// WBTeamHomeListAdapter uses.
			viewHolder.item_address = (TextView) convertView.findViewById(R.id.item_location);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Name and address are read from PoiInfo's public fields, not through getters.
		PoiInfo poi = mLists.get(position);
		viewHolder.item_name.setText(poi.name);
		viewHolder.item_address.setText(poi.address);
		return convertView;
	}

	class ViewHolder {
		public TextView item_name;
		public TextView item_address;
	}
}
