/*
 * Lists a team's home courts from WBTeamCourtsBean items. Each war_venue_item row shows a fixed
 * court icon with the court's name and address. The adapter creates an empty list at construction,
 * and callers fill that same list through getDataSource. notifyDataSetChanged must follow any
 * change for rows to appear.
 */
package com.ixvora.android.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvora.android.R;
import com.ixvora.android.bean.WBTeamCourtsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择约战场地页的球队主场：名称和地址。getDataSource 交出的就是显示用的列表。
 */
public class WBTeamCourtsAdapter extends BaseAdapter {

	/**
	 * Typed as Activity but used only as the context for the inflater.
	 */
	private Activity mContext;
	/**
	 * Starts empty, so getCount is 0 until the caller adds items; the adapter never reassigns it.
	 */
	private List<WBTeamCourtsBean> mList = new ArrayList<WBTeamCourtsBean>();

	public WBTeamCourtsAdapter(Activity context) {
		mContext = context;
	}

	public List<WBTeamCourtsBean> getDataSource() {
		return mList;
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.war_venue_item, null);
			holder = new ViewHolder();
			holder.item_icon = (ImageView) convertView.findViewById(R.id.item_icon);
			holder.item_name = (TextView) convertView.findViewById(R.id.item_name);
			holder.item_address = (TextView) convertView.findViewById(R.id.item_address);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		WBTeamCourtsBean bean = mList.get(position);
		// Set on every bind, including recycled rows, so each row shows the same court icon
		// whatever the bean holds.
		holder.item_icon.setImageResource(R.mipmap.court);
		holder.item_name.setText(bean.getName());
		holder.item_address.setText(bean.getAddress());
		return convertView;
	}

	class ViewHolder {
		public ImageView item_icon;
		public TextView item_name, item_address;
	}
}
