/*
 * Lists teams that can be challenged, and posts a challenge request when a row's join button is
 * tapped. setData must run first, because every request handler is built from the two values it
 * stores. Callers fill the list returned by getDataSource and then notify the adapter. Rows are
 * reused through a ViewHolder stored as the view's tag, so each bind resets every field, including
 * the join button's visibility and click listener. mChallenged is written by the request callback
 * and read during binding.
 */
package com.ixvora.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvanex.toast.SFSToast;
import com.ixvora.android.R;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBBaseMode;
import com.ixvora.android.bean.WBTeamProfileBean;
import com.ixvora.android.customviews.WBCircleImageView;
import com.ixvora.android.handler.WBWarOppoentsChallengeHandler;
import com.ixvora.android.http.HttpConnect;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WBMatchInviteOpponentsAdapter extends BaseAdapter {
	private Context mContext;
	private List<WBTeamProfileBean> mLists = new ArrayList<WBTeamProfileBean>();
	/**
	 * Both values stay null until setData is called, and each challenge request receives them
	 * unchanged.
	 */
	private String mWeid,mWecode;
	// Teams challenged from this screen; their rows keep the join button hidden.
	private Set<String> mChallenged = new HashSet<String>();

	public WBMatchInviteOpponentsAdapter(Context context) {
		super();
		mContext = context;
	}
	
	public void setData(String weid,String wecode){
		mWeid=weid;
		mWecode=wecode;
	}

	public List<WBTeamProfileBean> getDataSource() {
		// Returns the backing list itself rather than a copy, so callers add teams here and then
		// call notifyDataSetChanged.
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.match_invioppent_item, null);
			holder = new ViewHolder();
			holder.item_icon = (WBCircleImageView) convertView
					.findViewById(R.id.item_icon);
			holder.item_name = (TextView) convertView
					.findViewById(R.id.item_name);
			holder.item_count = (TextView) convertView
					.findViewById(R.id.item_count);
			holder.item_join = (TextView) convertView
					.findViewById(R.id.item_join);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final WBTeamProfileBean item=mLists.get(position);
		ImageLoader
		.getInstance()
		.displayImage(
				item.getLogo(),
				holder.item_icon, WBApplication.options);
		// Names longer than 8 characters are cut to their first 7 followed by "...". A
		// 10-character name shows 7 characters plus the ellipsis, and an 8-character name is shown
		// whole.
		if(item.getTname().length()>8){
			holder.item_name.setText(item.getTname().substring(0, 7)+"...");
		}else{
			holder.item_name.setText(item.getTname());
		}
		// The player count is shown with the 人 suffix appended.
		holder.item_count.setText(item.getPlayerCount()+"人");
		// Visibility is set on every bind because this view may be recycled from a row whose team
		// was already challenged.
		holder.item_join.setVisibility(mChallenged.contains(item.getTid()) ? View.GONE : View.VISIBLE);
		// Each bind installs a new listener that captures this position's item, so a recycled view
		// never challenges the team it showed before.
		holder.item_join.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(final View v) {
				// The request goes through the shared HttpConnect instance, with a handler that
				// carries weid, wecode and the team's tid, and its outcome arrives through the
				// three callbacks below.
				HttpConnect
						.getInstance()
						.post(mContext,
								new WBWarOppoentsChallengeHandler(mWeid, mWecode,item.getTid()) {

									@Override
									public void onSuccess(WBBaseMode baseMode) {
										// On success the team is remembered and the tapped join
										// button hidden.
										// Failures show the server's text as a toast, and
										// connection errors are ignored.
										mChallenged.add(item.getTid());
										v.setVisibility(View.GONE);
									}

									@Override
									public void onFailure(int statusCode,
											String responseString) {
										SFSToast.TextToast(mContext,
												responseString);
									}

									@Override
									public void onConnectionErr() {

									}

								});


				
			}
			
		});

		return convertView;
	}

	class ViewHolder {
		public WBCircleImageView item_icon;
		public TextView item_name, item_count, item_join;
	}

}
