/*
 * Binds WBWarNewsBean items to war_news_item rows: a picture loaded by Universal Image Loader, a
 * title, and the creation date as stored. The adapter holds a list created empty at construction,
 * and callers fill it through getDataSource. getCount and getView read that same list, so the view
 * changes only after notifyDataSetChanged.
 */
package com.ixvora.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvora.android.R;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBWarNewsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Competition news rows: picture, title and date. The adapter owns its list; callers change it
 * through getDataSource() and then notify.
 */
public class WBWarNewsAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Never reassigned, so a reference taken from getDataSource stays the live data.
	 */
	private List<WBWarNewsBean> mList = new ArrayList<WBWarNewsBean>();

	public WBWarNewsAdapter(Context context) {
		super();
		mContext = context;
	}

	public List<WBWarNewsBean> getDataSource() {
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.war_news_item, null);
			holder = new ViewHolder();
			holder.item_image = (ImageView) convertView.findViewById(R.id.news_item_image);
			holder.item_title = (TextView) convertView.findViewById(R.id.news_item_title);
			holder.item_date = (TextView) convertView.findViewById(R.id.news_item_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		WBWarNewsBean bean = mList.get(position);
		// Runs on recycled rows too, so the ImageView is re-targeted to this item's picture on
		// every bind, using the shared WBApplication.options settings.
		ImageLoader.getInstance().displayImage(bean.getFacePic(), holder.item_image, WBApplication.options);
		holder.item_title.setText(bean.getTitle());
		// The date string is shown exactly as stored in the bean, with no parsing or formatting.
		holder.item_date.setText(bean.getCreateDate());
		return convertView;
	}

	class ViewHolder {
		public ImageView item_image;
		public TextView item_title;
		public TextView item_date;
	}
}
