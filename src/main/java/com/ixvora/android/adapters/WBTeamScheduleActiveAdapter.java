/*
 * Backs a WBPinnedSectionListView of team events grouped under date header rows, and takes each
 * row's layout from the item's type. Header rows show the item's object passed through
 * WBDateUtils.getDates. Other rows cast the object to WBTeamScheduleEventBean and show its logo,
 * team name, content, date and location. The data lives in a list the adapter owns, refilled
 * through appendToList and exposed live by getDataSource.
 */
package com.ixvora.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvora.android.R;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBTeamScheduleEventBean;
import com.ixvora.android.customviews.WBCircleImageView;
import com.ixvora.android.customviews.WBPinnedSectionListView;
import com.ixvora.android.datastruts.WBBaseGroupItem;
import com.ixvora.android.utils.WBDateUtils;

import java.util.ArrayList;
import java.util.List;

public class WBTeamScheduleActiveAdapter extends BaseAdapter implements
		WBPinnedSectionListView.PinnedSectionListAdapter {

	private Context mContext;
	/**
	 * Owned by the adapter: appendToList copies entries in and does not keep the caller's list.
	 */
	private List<WBBaseGroupItem> list = new ArrayList<WBBaseGroupItem>();

	public WBTeamScheduleActiveAdapter(Context context) {
		super();
		mContext = context;
	}

	/**
	 * Replaces all entries, because the old ones are cleared before the new ones are added. The
	 * caller must still call notifyDataSetChanged for the view to update.
	 */
	public void appendToList(List<WBBaseGroupItem> list) {
		this.list.clear();
		this.list.addAll(list);
	}
	
	/**
	 * Returns the live list, not a copy, so changes made through it change what getCount and
	 * getItem report.
	 */
	public List<WBBaseGroupItem> getDataSource() {
		return list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WBBaseGroupItem item = list.get(position);
		ViewHolder holder = null;
		EventHolder eventHolder = null;
		// type 2 is the pinned date header, everything else is an event entry
		if (item.type != WBBaseGroupItem.SECTION) {
			// Each call inflates a fresh row, so no row built earlier is reused and every field
			// starts from the layout's defaults.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.team_schedule_active_item, null);
			eventHolder = new EventHolder();
			eventHolder.item_icon = (WBCircleImageView) convertView
					.findViewById(R.id.item_icon);
			eventHolder.item_name = (TextView) convertView
					.findViewById(R.id.item_name);
			eventHolder.item_title = (TextView) convertView
					.findViewById(R.id.item_title);
			eventHolder.item_date = (TextView) convertView
					.findViewById(R.id.item_date);
			eventHolder.item_location = (TextView) convertView
					.findViewById(R.id.item_location);

			// Every non-SECTION item must hold a WBTeamScheduleEventBean, or this cast throws.
			WBTeamScheduleEventBean bean = (WBTeamScheduleEventBean) item.object;

			ImageLoader.getInstance().displayImage(bean.getTlogo(),
					eventHolder.item_icon, WBApplication.options);
			eventHolder.item_name.setText(bean.getTname());
			eventHolder.item_title.setText(bean.getContent());
			eventHolder.item_date.setText(bean.getDate());
			eventHolder.item_location.setText(bean.getLocation());

		} else {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.team_schedule_stickerheader, null);
			holder = new ViewHolder();
			holder.item_header = (TextView) convertView
					.findViewById(R.id.item_name);
			convertView.setTag(holder);
			holder.item_header.setText(WBDateUtils.getDates(item.object
					.toString()));
		}
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		// Item types must stay from 0 to 2 to fit this count.
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		return list.get(position).type;
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		return viewType == WBBaseGroupItem.SECTION;
	}

	class ViewHolder {
		public TextView item_header;
	}

	class EventHolder {
		public WBCircleImageView item_icon;
		public TextView item_name;
		public TextView item_title;
		public TextView item_date;
		public TextView item_location;
	}

}
