/*
 * Binds WBWarRaceListBean items to war_race_item rows that show each race's rname. The row whose
 * position equals mSelectItem gets the selected background and text colours, and every other row
 * gets the normal pair. setSelectItem only stores the index, so the caller must call
 * notifyDataSetChanged for the highlight to move.
 */
package com.ixvora.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvora.android.R;
import com.ixvora.android.bean.WBWarRaceListBean;

import java.util.List;

/**
 * Races of a competition (left list of the race picker). The row at the select position, 0 at
 * start, is highlighted.
 */
public class WBWarRaceListAdapter extends BaseAdapter {

	private Context mContext;
	private List<WBWarRaceListBean> mList;
	/**
	 * Index into mList; a value outside 0..size-1, such as -1, leaves every row unhighlighted.
	 */
	private int mSelectItem = 0;

	public WBWarRaceListAdapter(Context context, List<WBWarRaceListBean> list) {
		super();
		mContext = context;
		mList = list;
	}

	public void setSelectItem(int selectItem) {
		mSelectItem = selectItem;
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.war_race_item, null);
			holder = new ViewHolder();
			holder.item_name = (TextView) convertView.findViewById(R.id.race_item_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.item_name.setText(mList.get(position).getRname());
		// Both colours are set on every bind so a recycled row that was highlighted is reset; e.g.
		// with mSelectItem 2, rows 0, 1 and 3 get the normal colours and row 2 the selected ones.
		boolean selected = position == mSelectItem;
		holder.item_name.setBackgroundColor(mContext.getResources().getColor(
				selected ? R.color.events_race_selected : R.color.events_race_normal));
		holder.item_name.setTextColor(mContext.getResources().getColor(
				selected ? R.color.events_text_selected : R.color.events_text_normal));
		return convertView;
	}

	class ViewHolder {
		public TextView item_name;
	}
}
