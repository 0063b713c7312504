/*
 * Drives a grid of photos waiting to upload from a list of strings, where each entry is either a
 * local file path or the marker "ADD". For each position, getView inflates or reuses a
 * team_album_add_item cell. It then shows either the text cell or the image, which it loads
 * through Universal Image Loader as a file URI with the app-wide display options.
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

import java.util.List;

/**
 * 待上传照片的网格：每项是本地图片路径，"ADD" 项显示为添加格。
 */
public class WBTeamAddAlbumAdapter extends BaseAdapter {
	private Context mContext;
	private List<String> mLists;

	/**
	 * Keeps the caller's list itself: the caller edits it through getDataSource and then calls
	 * notifyDataSetChanged.
	 */
	public WBTeamAddAlbumAdapter(Context context, List<String> lists) {
		this.mContext = context;
		this.mLists = lists;
	}

	/**
	 * Live list; the caller may put the marker at any position, since getView checks every entry.
	 */
	public List<String> getDataSource() {
		return mLists;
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
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.team_album_add_item, null);
			viewHolder = new ViewHolder();
			viewHolder.item_image = (ImageView) convertView.findViewById(R.id.item_icon);
			viewHolder.item_add = (TextView) convertView.findViewById(R.id.item_text);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		String path = mLists.get(position);
		// Exact, case-sensitive match, and each entry must be non-null because equals is called on
		// it. Example: "ADD" hides the image and shows the text, while "/sdcard/a.jpg" shows the
		// image.
		if (path.equals("ADD")) {
			// Both branches set both views' visibility because cells are recycled: a cell that
			// last showed a photo can be reused for the add cell, and the reverse.
			viewHolder.item_image.setVisibility(View.GONE);
			viewHolder.item_add.setVisibility(View.VISIBLE);
		} else {
			viewHolder.item_add.setVisibility(View.GONE);
			viewHolder.item_image.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage("file://" + path,
					viewHolder.item_image, WBApplication.options);
		}
		return convertView;
	}

	class ViewHolder {
		public ImageView item_image;
		public TextView item_add;
	}
}
