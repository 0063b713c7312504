/*
 * Supplies rows that each show a color swatch and a name from a list of WBPublicBean entries. The
 * adapter keeps the list passed to its constructor, so count, item lookup and row binding all read
 * that one list. Each call to getView inflates a new row rather than reusing convertView.
 */
package com.ixvora.android.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvora.android.R;
import com.ixvora.android.bean.WBPublicBean;

import java.util.ArrayList;
import java.util.List;

public class WBColorAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * The constructor replaces this with the caller's list, so later changes to that list show up
	 * after the caller notifies the adapter.
	 */
	private List<WBPublicBean> mLists = new ArrayList<WBPublicBean>();

	public WBColorAdapter(Context context, List<WBPublicBean> lists) {
		super();
		mContext = context;
		mLists = lists;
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
		// Row ids are plain positions, so they do not stay with an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WBPublicBean bean = mLists.get(position);
		convertView = LayoutInflater.from(mContext).inflate(
				R.layout.color_item, null);
		ViewHolder holder = new ViewHolder();
		holder.item_color = (TextView) convertView.findViewById(R.id.item_color);
		holder.item_text = (TextView) convertView.findViewById(R.id.item_text);
		// Color.parseColor throws IllegalArgumentException for a color string it cannot parse, for
		// example one without its leading "#".
		holder.item_color.setBackgroundColor(Color.parseColor(bean.getColor()));
		holder.item_text.setText(bean.getName());
		return convertView;
	}

	class ViewHolder {
		public TextView item_color, item_text;
	}
}
