/*
 * Feeds a grid of photo thumbnails from a caller-owned list of photo beans. Each cell's image is
 * loaded from getFacePic through the shared ImageLoader, using the application's display options.
 * Cell views are inflated once and then reused through a ViewHolder tag.
 */
package com.ixvora.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvora.android.R;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBTeamPhotoBean;

import java.util.List;

/**
 * 队相册中同一批次多张照片的缩略图网格。格子的位置即照片在列表中的下标。
 */
public class WBImageItemAdapter extends BaseAdapter {
	private Context mContext;
	private List<WBTeamPhotoBean> mLists;

	/**
	 * The list is kept by reference, so the caller's changes show after notifyDataSetChanged.
	 */
	public WBImageItemAdapter(Context context, List<WBTeamPhotoBean> lists) {
		this.mContext = context;
		this.mLists = lists;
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
		ViewHolder viewHolder;
		if (convertView == null) {
			// Inflated with a null parent, so the root's layout params in the layout file are not
			// applied from the grid.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.team_album_image_item, null);
			viewHolder = new ViewHolder();
			viewHolder.item_image = (ImageView) convertView.findViewById(R.id.item_icon);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Runs for new and reused cells alike, so a recycled cell is given this position's picture
		// in place of its old one.
		ImageLoader.getInstance().displayImage(mLists.get(position).getFacePic(),
				viewHolder.item_image, WBApplication.options);
		return convertView;
	}

	class ViewHolder {
		public ImageView item_image;
	}
}
