/*
 * Lists bookable venue time slots and hands the chosen slot back to the Activity that opened this
 * screen. notifyDataChanged swaps in a new list and redraws. appendToList and clear change the
 * current list without notifying, so callers redraw afterwards. setOfficialVenue stores a venue
 * that is returned together with the slot. Tapping a row's confirm button sets the result and
 * finishes the Activity, so the Context given to the adapter must be that Activity.
 */
package com.ixvora.android.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvanex.utils.LogUtils;
import com.ixvora.android.R;
import com.ixvora.android.bean.WBOfficialVenuesBean;
import com.ixvora.android.bean.WBWarVenuePlaceBean;

import java.util.ArrayList;
import java.util.List;

public class WBMatchLoationAddressAdapter extends BaseAdapter {

	private Context mContext;
	private List<WBWarVenuePlaceBean> mList = new ArrayList<WBWarVenuePlaceBean>();
	private WBOfficialVenuesBean mOfficalBean;

	public WBMatchLoationAddressAdapter(Context context,
			List<WBWarVenuePlaceBean> list) {
		super();
		this.mContext = context;
		this.mList = list;
	}
	/**
	 * Keeps the caller's list reference, so later appendToList and clear calls change that same
	 * list.
	 */
	public void notifyDataChanged(List<WBWarVenuePlaceBean> list) {
		this.mList = list;
		this.notifyDataSetChanged();
	}
	public void appendToList(List<WBWarVenuePlaceBean> list) {
		// Adds into the current list object, which is the caller's own list whenever one was
		// passed in. No redraw happens here.
		this.mList.addAll(list);
	}

	public List<WBWarVenuePlaceBean> getDataSource() {
		return mList;
	}

	public void clear() {
		mList.clear();
	}
	
	/**
	 * Until this is called, the "did" extra in the result is null.
	 */
	public void setOfficialVenue(WBOfficialVenuesBean bean){
		mOfficalBean=bean;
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
		LogUtils.e("getView==========>" + position);
		ViewHolder holder;
		final WBWarVenuePlaceBean item = mList.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.matchlocation_address_item, null);
			holder = new ViewHolder();

			holder.item_date = (TextView) convertView
					.findViewById(R.id.item_date);
			holder.item_name = (TextView) convertView
					.findViewById(R.id.item_name);
			holder.item_fee = (TextView) convertView.findViewById(R.id.item_fee);
			holder.item_ok = (TextView) convertView.findViewById(R.id.item_ok);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Each time loses its last three characters. For example, a begin of "09:00:00" and an end
		// of "11:00:00" display as "09:00-11:00". A time shorter than three characters makes
		// substring throw.
		holder.item_date.setText(item.getBeginTime().substring(0, item.getBeginTime().length()-3)
				+ "-" + item.getEndTime().substring(0, item.getEndTime().length()-3));

		// Names over 7 characters are cut to their first 6 with no ellipsis, and a 7-character
		// name is shown whole.
		if(item.getName().length()>7){
			holder.item_name.setText((item.getName()).substring(0, 6));
		}else{
			holder.item_name.setText((item.getName()));
		}
		
		holder.item_fee.setText("￥" + item.getPrice());
		
		holder.item_ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The cast needs the adapter to have been built with an Activity context; any
				// other Context throws ClassCastException here.
				Activity activity = ((Activity) mContext);
				Intent intent = new Intent();
				// The result carries locationType 1, the slot bean and the official venue bean,
				// which putExtra accepts only as Serializable or Parcelable values.
				intent.putExtra("locationType", 1);
				intent.putExtra("location", item);
				intent.putExtra("did", mOfficalBean);
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			}
		});

		return convertView;
	}

	class ViewHolder {
		public TextView item_date, item_name, item_fee,
				item_ok;
	}

}
