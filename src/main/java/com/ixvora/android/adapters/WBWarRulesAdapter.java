/*
 * Binds WBCompetitionApplyNoticeDescsBean items to war_rules_item rows, putting each rule's title
 * and body text into two text views. The adapter reads straight from the list it was built with,
 * so the caller's later changes show once notifyDataSetChanged is called. It offers no getter or
 * setter for the list.
 */
package com.ixvora.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvora.android.R;
import com.ixvora.android.bean.WBCompetitionApplyNoticeDescsBean;

import java.util.List;

/**
 * Rules of a competition notice, one title and its text per row. The caller's list is kept by
 * reference.
 */
public class WBWarRulesAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Must not be null, since getCount calls size() on it directly.
	 */
	private List<WBCompetitionApplyNoticeDescsBean> mList;

	public WBWarRulesAdapter(Context context, List<WBCompetitionApplyNoticeDescsBean> list) {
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.war_rules_item, null);
			holder = new ViewHolder();
			holder.item_title = (TextView) convertView.findViewById(R.id.rules_item_title);
			holder.item_content = (TextView) convertView.findViewById(R.id.rules_item_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both fields are set on every bind, so a recycled row never keeps an earlier rule's text.
		WBCompetitionApplyNoticeDescsBean bean = mList.get(position);
		holder.item_title.setText(bean.getTitle());
		holder.item_content.setText(bean.getContent());
		return convertView;
	}

	class ViewHolder {
		public TextView item_title;
		public TextView item_content;
	}
}
