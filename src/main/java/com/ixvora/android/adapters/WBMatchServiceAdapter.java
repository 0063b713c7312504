/*
 * Shows one row per service package from a caller-owned list. Each row has the package name, its
 * price after a yuan sign, and a summary of the services it holds. The summary joins each item's
 * name, count and "个" with "、". A package whose service list is null gets an empty summary. Row
 * views are reused through a ViewHolder tag.
 */
package com.ixvora.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvora.android.R;
import com.ixvora.android.bean.WBWarProductBean;
import com.ixvora.android.bean.WBWarProductItemBean;

import java.util.List;

/**
 * 发起约战时可选的服务包：名称、价格和所含服务（如 "裁判2个、记录台1个"）。
 */
public class WBMatchServiceAdapter extends BaseAdapter {

	private Context mContext;
	private List<WBWarProductBean> mList;

	public WBMatchServiceAdapter(Context context, List<WBWarProductBean> list) {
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.war_service_item, null);
			holder = new ViewHolder();
			holder.item_name = (TextView) convertView.findViewById(R.id.item_name);
			holder.item_fee = (TextView) convertView.findViewById(R.id.item_fee);
			holder.item_info = (TextView) convertView.findViewById(R.id.item_info);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		WBWarProductBean bean = mList.get(position);
		holder.item_name.setText(bean.getName());
		// The price is shown exactly as getPrice returns it, with no formatting.
		holder.item_fee.setText("￥" + bean.getPrice());
		StringBuilder service = new StringBuilder();
		if (bean.getService() != null) {
			for (WBWarProductItemBean item : bean.getService()) {
				// The separator goes only between items, never before the first one.
				if (service.length() > 0) {
					service.append("、");
				}
				// A package with a single item shows just that item's name, count and 个, with no
				// separator.
				service.append(item.getName()).append(item.getCount()).append("个");
			}
		}
		// Set on every call, even when empty, so a reused row does not keep an earlier package's
		// summary.
		holder.item_info.setText(service.toString());
		return convertView;
	}

	class ViewHolder {
		public TextView item_name, item_fee, item_info;
	}
}
