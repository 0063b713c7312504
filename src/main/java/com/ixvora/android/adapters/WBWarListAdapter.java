/*
 * Binds WBCompetitionScreen items to war_competition_item rows. The cover picture is loaded from
 * the bean's facePic through Universal Image Loader. Three text views get the competition name, a
 * line joining season and group names, and the formatted sign-up period. The list starts empty and
 * is filled only through getDataSource, which returns the very list getView reads.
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
import com.ixvora.android.bean.WBCompetitionScreen;

import java.util.ArrayList;
import java.util.List;

/**
 * Competition list rows: picture, competition name, season and area, registration period. The
 * adapter owns its list; callers change it through getDataSource() and then notify.
 */
public class WBWarListAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Created empty here and never replaced, so a reference taken from getDataSource stays the
	 * live data for the adapter's life.
	 */
	private List<WBCompetitionScreen> mList = new ArrayList<WBCompetitionScreen>();

	public WBWarListAdapter(Context context) {
		super();
		mContext = context;
	}

	public List<WBCompetitionScreen> getDataSource() {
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.war_competition_item, null);
			holder = new ViewHolder();
			holder.item_image = (ImageView) convertView.findViewById(R.id.war_item_image);
			holder.item_name = (TextView) convertView.findViewById(R.id.war_item_name);
			holder.item_group = (TextView) convertView.findViewById(R.id.war_item_group);
			holder.item_date = (TextView) convertView.findViewById(R.id.war_item_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		WBCompetitionScreen bean = mList.get(position);
		// Called on every bind, so a recycled row's ImageView is re-targeted to this row's
		// picture; display settings come from the shared WBApplication.options field.
		ImageLoader.getInstance().displayImage(bean.getFacePic(), holder.item_image, WBApplication.options);
		holder.item_name.setText(bean.getWname());
		// Joins the two names with a single space; e.g. sname "2016" and sgname "East" give "2016
		// East".
		holder.item_group.setText(bean.getSname() + " " + bean.getSgname());
		// getString(int, Object...) formats the events_sign_date resource with signBegin as the
		// first argument and signEnd as the second.
		holder.item_date.setText(mContext.getString(R.string.events_sign_date, bean.getSignBegin(), bean.getSignEnd()));
		return convertView;
	}

	class ViewHolder {
		public ImageView item_image;
		public TextView item_name;
		public TextView item_group;
		public TextView item_date;
	}
}
