/*
 * Feeds a list view from a list of WBPublicBean, inflating pop_listview_item for each new row and
 * setting its one text view to the bean's name. Rows are recycled through a ViewHolder stored as
 * the view's tag, so findViewById runs only when a row is first inflated.
 */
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
 * Popup list of public items (styles, ages, places...), one name per row. The caller's list is
 * kept by reference.
 */
public class WBPopListviewAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Must not be null, since getCount calls size() on it directly.
	 */
	private List<WBPublicBean> mLists;

	public WBPopListviewAdapter(Context context, List<WBPublicBean> lists) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.pop_listview_item, null);
			holder = new ViewHolder();
			holder.item_text = (TextView) convertView.findViewById(R.id.pop_item_text);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries the holder set in the branch above, so only the text
			// is rebound below.
			holder = (ViewHolder) convertView.getTag();
		}
		holder.item_text.setText(mLists.get(position).getName());
		return convertView;
	}

	class ViewHolder {
		public TextView item_text;
	}
}
