/*
 * Feeds WBPinnedSectionListView a mix of pinned header rows and album rows from one list of
 * WBBaseGroupItem, and picks each row's layout by the item's type. Album rows split a combined key
 * into a shortened time and a nickname. They show either one image or a grid of images from the
 * entry's photo list. A tap on either opens WBImageViewActivity with the tapped index, the whole
 * photo list, and the identity and tid given to setIdentity. The adapter keeps the list object the
 * caller passed in, not a copy.
 */
package com.ixvora.android.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvora.android.R;
import com.ixvora.android.activitys.commons.WBImageViewActivity;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBTeamIdentityBean;
import com.ixvora.android.customviews.WBPinnedSectionListView;
import com.ixvora.android.datastruts.WBBaseGroupItem;
import com.ixvora.android.datastruts.WBTeamAlbumListItem;

import java.io.Serializable;
import java.util.List;

public class WBTeamAlbumAdapter extends BaseAdapter implements
		WBPinnedSectionListView.PinnedSectionListAdapter {

	private Context mContext;
	/**
	 * This is the same object the constructor received, so appendToList also empties and refills
	 * the caller's list.
	 */
	private List<WBBaseGroupItem> list;
	private WBTeamIdentityBean teamIdentityBean;
	private String _tid;

	public WBTeamAlbumAdapter(Context context, List<WBBaseGroupItem> list) {
		super();
		mContext = context;
		this.list = list;
	}

	/**
	 * Replaces the contents rather than appending, because clear runs first. Passing the held list
	 * itself therefore leaves it empty. The view is not notified, so the caller must call
	 * notifyDataSetChanged afterwards.
	 */
	public void appendToList(List<WBBaseGroupItem> list) {
		this.list.clear();
		this.list.addAll(list);
	}

	/**
	 * Both values are read when a row is tapped, not when it is bound. Calling this after rows are
	 * already shown still reaches their click handlers.
	 */
	public void setIdentity(WBTeamIdentityBean teamIdentityBean, String tid) {
		this.teamIdentityBean = teamIdentityBean;
		_tid = tid;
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
		AlbumHolder albumHolder = null;
		// type 2 is the pinned section header, everything else is an album entry
		if (item.type != WBBaseGroupItem.SECTION) {
			// A new row is inflated on every call and convertView is not reused, so each view
			// starts from the layout's defaults.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.team_album_item, null);
			albumHolder = new AlbumHolder();
			albumHolder.item_time = (TextView) convertView
					.findViewById(R.id.item_time);
			albumHolder.item_nickname = (TextView) convertView
					.findViewById(R.id.item_nickname);
			albumHolder.item_grid = (GridView) convertView
					.findViewById(R.id.team_album_imagegridview);
			albumHolder.item_singleImage = (ImageView) convertView.findViewById(R.id.single_image);
			final WBTeamAlbumListItem data = (WBTeamAlbumListItem) item.object;
			// The key is date, nickname and uid, comma-separated; the nickname is all between the
			// first and the last comma, so it may hold a comma itself or be empty.
			String[] date_nickname_uid = data.getDate_nickname_uid().split(",");
			// For the key abcdef,Ann,Lee,42 the time is abcdef, shown as abc once its last three
			// characters are dropped. The nickname runs from index 7 to the last comma at index
			// 14, giving Ann,Lee.
			String time = date_nickname_uid[0];
			albumHolder.item_time.setText(time.substring(0, time.length() - 3));
			albumHolder.item_nickname.setText(data.getDate_nickname_uid().substring(time.length() + 1, data.getDate_nickname_uid().lastIndexOf(",")));
			
			albumHolder.item_singleImage.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, WBImageViewActivity.class);
					// The single image always opens the viewer at index 0 of the photo list.
					intent.putExtra("image_position", 0);
					intent.putExtra("identity", teamIdentityBean);
					intent.putExtra("tid", _tid);
					// The photo list goes over as a Serializable extra, so its runtime class must
					// be serializable or this cast throws.
					intent.putExtra("image_url", (Serializable) data.getPhotos());
					mContext.startActivity(intent);
				}
			});
			
			albumHolder.item_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent(mContext, WBImageViewActivity.class);
					// The grid position indexes the same photo list, because the grid adapter
					// below is built from data.getPhotos().
					intent.putExtra("image_position", position);
					intent.putExtra("identity", teamIdentityBean);
					intent.putExtra("tid", _tid);
					intent.putExtra("image_url", (Serializable) data.getPhotos());
					mContext.startActivity(intent);
				}
				
			});

			// A one-photo list uses the single image view and a longer list uses the grid. The
			// other view is hidden so only one of the two shows.
			if (data.getPhotos().size() <= 1) {
		    	ImageLoader.getInstance().displayImage(data.getPhotos().get(0).getFacePic(), albumHolder.item_singleImage, WBApplication.options);
		    	albumHolder.item_singleImage.setVisibility(View.VISIBLE);
				albumHolder.item_grid.setVisibility(View.GONE);
		    } else {
		    	albumHolder.item_grid.setVisibility(View.VISIBLE);
		    	albumHolder.item_singleImage.setVisibility(View.GONE);
		    	albumHolder.item_grid.setAdapter(new WBImageItemAdapter(mContext, data.getPhotos()));
		    }
		} else {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.team_schedule_stickerheader, null);
			holder = new ViewHolder();
			holder.item_header = (TextView) convertView
					.findViewById(R.id.item_name);
			convertView.setTag(holder);
			holder.item_header.setText(item.object.toString());
		}
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		// ListView needs every value returned by getItemViewType to lie from 0 to 2 with this
		// count.
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		return list.get(position).type;
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		// Only SECTION rows are pinned headers; rows of every other type scroll normally.
		return viewType == WBBaseGroupItem.SECTION;
	}

	class ViewHolder {
		public TextView item_header;
	}

	class AlbumHolder {
		public TextView item_time;
		public TextView item_nickname;
		public GridView item_grid;
		public ImageView item_singleImage;
	}

}
