/*
 * Lists a team's home courts, given as WBTeamCourtBean items, as name-and-address rows in the same
 * team_location_list_item layout the map search list uses. The adapter reads the caller's list
 * directly, and appendToList adds to that same list, so the caller's copy grows as well.
 */
package com.ixvora.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvora.android.R;
import com.ixvora.android.bean.WBTeamCourtBean;

import java.util.List;

/**
 * 球队主场列表：每行显示球场名称和地址。
 */
public class WBTeamHomeListAdapter extends BaseAdapter {
	private Context mContext;
	private List<WBTeamCourtBean> mLists;

	/**
	 * Keeps the caller's list itself, so the caller's adds and removes show after
	 * notifyDataSetChanged.
	 */
	public WBTeamHomeListAdapter(Context context, List<WBTeamCourtBean> lists) {
		this.mContext = context;
		this.mLists = lists;
	}

	/**
	 * 添加列表
	 */
	public void appendToList(List<WBTeamCourtBean> beans) {
		// Only appends; the list view updates after notifyDataSetChanged, which this method does
		// not call. Duplicates are kept: appending the same two beans twice gives four rows.
		mLists.addAll(beans);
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
			viewHolder.item_address = (TextView) convertView.findViewById(R.id.item_location);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Name and address come from the bean's getters and replace any text left on a recycled
		// row.
		WBTeamCourtBean bean = mLists.get(position);
		viewHolder.item_name.setText(bean.getName());
		viewHolder.item_address.setText(bean.getAddress());
		return convertView;
	}

	class ViewHolder {
		public TextView item_name;
		public TextView item_address;
	}
}
