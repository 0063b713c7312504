package com.ixvora.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * A list of names in which the picked item is drawn in its own colour. The caller's list is kept
 * by reference and is the data source. A subclass names the row layout, its text view and the two
 * colours, and tells each item's name and whether it is picked.
 */
public abstract class WBPickListAdapter<T> extends BaseAdapter {

	private Context mContext;
	private List<T> mList;
	private int mLayout;
	private int mTextId;
	private int mPickedColor;
	private int mColor;

	protected WBPickListAdapter(Context context, List<T> list, int layout, int textId,
			int pickedColor, int color) {
		mContext = context;
		mList = list;
		mLayout = layout;
		mTextId = textId;
		mPickedColor = pickedColor;
		mColor = color;
	}

	protected abstract String getName(T item);

	protected abstract boolean isPicked(T item);

	public List<T> getDataSource() {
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
			convertView = LayoutInflater.from(mContext).inflate(mLayout, null);
			holder = new ViewHolder();
			holder.item_text = (TextView) convertView.findViewById(mTextId);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		T item = mList.get(position);
		holder.item_text.setText(getName(item));
		holder.item_text.setTextColor(mContext.getResources().getColor(
				isPicked(item) ? mPickedColor : mColor));
		return convertView;
	}

	class ViewHolder {
		public TextView item_text;
	}
}
