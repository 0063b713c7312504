/*
 * Lists official venues by name and location, each row with the same official icon. The adapter
 * creates its list itself, and callers fill or clear that list through getDataSource and then call
 * notifyDataSetChanged. getCount and getView read that same list. Row views are reused through a
 * ViewHolder tag.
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
import com.ixvora.android.bean.WBOfficialVenuesBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择约战场地页的官方场地：名称和地址。getDataSource 交出的就是显示用的列表。
 */
public class WBOfficialVenuesAdapter extends BaseAdapter {

	private Activity mContext;
	/**
	 * Starts empty and is never replaced, so a reference taken from getDataSource stays in step
	 * with the display.
	 */
	private List<WBOfficialVenuesBean> mList = new ArrayList<WBOfficialVenuesBean>();

	public WBOfficialVenuesAdapter(Activity context) {
		mContext = context;
	}

	public List<WBOfficialVenuesBean> getDataSource() {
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
		WBOfficialVenuesBean bean = mList.get(position);
		// The icon is the same for every row. Only the name and the location come from the bean.
		holder.item_icon.setImageResource(R.mipmap.offical);
		holder.item_name.setText(bean.getName());
		holder.item_address.setText(bean.getLocation());
		return convertView;
	}

	class ViewHolder {
		public ImageView item_icon;
		public TextView item_name, item_address;
	}
}
