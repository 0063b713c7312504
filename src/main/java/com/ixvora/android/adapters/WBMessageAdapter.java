/*
 * Shows the user's messages as rows, each with an avatar, a title, the content, a date and an
 * unread marker. appendToList replaces the whole contents of the current list rather than adding
 * to it, and it does not notify, so callers redraw afterwards. Rows are reused through a tagged
 * ViewHolder, and every field, including the marker's visibility, is set again on each bind.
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
import com.ixvora.android.bean.WBUserMessageBean;
import com.ixvora.android.customviews.WBCircleImageView;

import java.util.ArrayList;
import java.util.List;

public class WBMessageAdapter extends BaseAdapter {

	private Context mContext;
	private List<WBUserMessageBean> mList = new ArrayList<WBUserMessageBean>();

	public WBMessageAdapter(Context context, List<WBUserMessageBean> list) {
		super();
		this.mContext = context;
		this.mList = list;
	}

	public List<WBUserMessageBean> getDataSource() {
		return mList;
	}

	/**
	 * Clearing first leaves only the new messages. The constructor kept the caller's list, so that
	 * list is emptied and refilled too. If the argument is the same object as mList, the clear
	 * empties it before addAll runs, and the list ends up empty.
	 */
	public void appendToList(List<WBUserMessageBean> list) {
		mList.clear();
		mList.addAll(list);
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
		WBUserMessageBean bean = mList.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.message_list_item, null);
			holder = new ViewHolder();
			holder.item_icon = (WBCircleImageView) convertView
					.findViewById(R.id.item_icon);
			holder.item_tip = (WBCircleImageView) convertView
					.findViewById(R.id.item_tip);
			holder.item_name = (TextView) convertView
					.findViewById(R.id.item_title);
			holder.item_des = (TextView) convertView.findViewById(R.id.item_des);
			holder.item_date = (TextView) convertView
					.findViewById(R.id.item_date);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A message without a picture gets a fixed drawable, so a recycled row does not keep the
		// previous message's avatar.
		if(bean.getPicFile()!=null){
			ImageLoader.getInstance().displayImage(bean.getPicFile(), holder.item_icon,
				WBApplication.options);
		}else{
			ImageLoader.getInstance().displayImage("drawable://2130903086", holder.item_icon,
					WBApplication.options);
		}
		// The length test uses the trimmed title, but the cut is taken from the untrimmed one. A
		// title of 8 or more characters after trimming shows its first 7 characters plus "...".
		if(bean.getTitle().trim().length()>=8){
			holder.item_name.setText((bean.getTitle()).substring(0, 7)+"...");
		}else{
			holder.item_name.setText((bean.getTitle()));
		}
				
		holder.item_des.setText(bean.getContent());
		holder.item_date.setText(bean.getDate());
		// Messages already viewed hide the marker, and unviewed ones show it.
		if (bean.isView()) {
			holder.item_tip.setVisibility(View.GONE);
		} else {
			holder.item_tip.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	class ViewHolder {
		public WBCircleImageView item_icon, item_tip;
		public TextView item_name, item_des, item_date;
	}

}
