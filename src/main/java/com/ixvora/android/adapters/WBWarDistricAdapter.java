package com.ixvora.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvora.android.R;
import com.ixvora.android.bean.District;

import java.util.List;

/**
 * 约战列表的地区筛选：每行一个区名，选中的一行以主题色显示。调用方的列表按引用保存。
 */
public class WBWarDistricAdapter extends BaseAdapter {

	private Context mContext;
	private List<District> mList;

	public WBWarDistricAdapter(Context context, List<District> list) {
		mContext = context;
		mList = list;
	}

	public List<District> getDataSource() {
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.war_district_item, null);
			holder = new ViewHolder();
			holder.item_name = (TextView) convertView.findViewById(R.id.item_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		District district = mList.get(position);
		holder.item_name.setText(district.getDname());
		holder.item_name.setTextColor(mContext.getResources().getColor(
				district.isSelected() ? R.color.common_header : R.color.black));
		return convertView;
	}

	class ViewHolder {
		public TextView item_name;
	}
}
