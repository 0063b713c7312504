package com.ixvora.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.ixvora.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动地点或主场的搜索结果：每行显示地点名称和地址。列表由调用方通过 getDataSource 清空和填充。
 */
public class WBTeamActiveLocationListAdapter extends BaseAdapter {
	private Context mContext;
	private List<PoiInfo> mLists = new ArrayList<PoiInfo>();

	public WBTeamActiveLocationListAdapter(Context context) {
		this.mContext = context;
	}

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
			viewHolder.item_address = (TextView) convertView.findViewById(R.id.item_location);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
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
