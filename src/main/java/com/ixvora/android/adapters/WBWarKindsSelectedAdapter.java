package com.ixvora.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvora.android.R;
import com.ixvora.android.bean.WBPublicBean;

import java.util.List;

/**
 * 约战列表类别筛选中的年龄段、风格格子：显示名称，选中的一格以主题色显示。调用方的列表按引用保存。
 */
public class WBWarKindsSelectedAdapter extends BaseAdapter {

	private Context mContext;
	private List<WBPublicBean> mList;

	public WBWarKindsSelectedAdapter(Context context, List<WBPublicBean> list) {
		mContext = context;
		mList = list;
	}

	public List<WBPublicBean> getDataSource() {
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.war_kinds_item, null);
			holder = new ViewHolder();
			holder.item_name = (TextView) convertView.findViewById(R.id.item_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		WBPublicBean bean = mList.get(position);
		holder.item_name.setText(bean.getName());
		holder.item_name.setTextColor(mContext.getResources().getColor(
				bean.isSelected() ? R.color.common_header : R.color.black));
		return convertView;
	}

	class ViewHolder {
		public TextView item_name;
	}
}
