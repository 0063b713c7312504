/*
 * Lists teams with logo, name and player count, and routes taps to other screens. The join button
 * opens WBTeamCodeActivity and the logo opens WBTeamDetailActivity; both carry team_code 2 and the
 * team id under WBConstant.INTENT_TEAMID. The adapter keeps the caller's list by reference, so
 * appendToList grows that same list, and rows only redraw after notifyDataSetChanged.
 */
package com.ixvora.android.adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvora.android.R;
import com.ixvora.android.activitys.teams.WBTeamCodeActivity;
import com.ixvora.android.activitys.teams.WBTeamDetailActivity;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBTeamProfileBean;
import com.ixvora.android.config.WBConstant;
import com.ixvora.android.customviews.WBCircleImageView;

import java.util.List;

public class WBTeamsListAdapter extends BaseAdapter{
	private Context mContext;

	/**
	 * Held by reference from the constructor, not copied; changes the caller makes to it appear
	 * after the next notifyDataSetChanged.
	 */
	private List<WBTeamProfileBean> mLists;

	public WBTeamsListAdapter(Context context,List<WBTeamProfileBean> lists) {
		this.mContext = context;
		this.mLists = lists;
	}

	/**
	 * 添加列表
	 * */
	public void appendToList(List<WBTeamProfileBean> beans) {

		// Does not notify the list view itself; the caller must call notifyDataSetChanged after
		// appending.
		mLists.addAll(beans);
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		Log.e("str", "sssssssssssssssss"+position);
		WBTeamsListAdapter.ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.teams_list_item, null);
			viewHolder = new WBTeamsListAdapter.ViewHolder();
			viewHolder.item_icon = (WBCircleImageView) convertView.findViewById(R.id.item_icon);
			viewHolder.item_name = (TextView) convertView.findViewById(R.id.item_name);
			viewHolder.item_count = (TextView) convertView.findViewById(R.id.item_count);
			viewHolder.item_join = (TextView) convertView.findViewById(R.id.item_join);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (WBTeamsListAdapter.ViewHolder) convertView.getTag();
		}
		WBTeamProfileBean bean = mLists.get(position);
		// Listeners are rebuilt on every bind so a reused row opens the team it currently shows,
		// not the one it showed before.
		viewHolder.item_join.setOnClickListener(new JoinTeamClick(bean));
		viewHolder.item_icon.setOnClickListener(new TeamDetailClick(bean));
		ImageLoader.getInstance().displayImage(bean.getLogo(), viewHolder.item_icon, WBApplication.options);
		viewHolder.item_name.setText(bean.getTname());
		// The count is shown with a unit suffix appended to the number.
		viewHolder.item_count.setText(bean.getPlayerCount()+"人");
		return convertView;
	}

	/**
	 * Caches the four child views found once per inflated row.
	 */
	class ViewHolder {
		public WBCircleImageView item_icon;
		public TextView item_name;
		public TextView item_count;
		public TextView item_join;
	}

	class JoinTeamClick implements View.OnClickListener{
		private WBTeamProfileBean bean;
		public JoinTeamClick(WBTeamProfileBean bean) {
			this.bean = bean;
		}
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(mContext, WBTeamCodeActivity.class);
			// Both click paths send the same team_code value along with the team id.
			intent.putExtra("team_code", 2);
			intent.putExtra(WBConstant.INTENT_TEAMID, bean.getTid());
			mContext.startActivity(intent);
		}
	}

	class TeamDetailClick implements View.OnClickListener{
		private WBTeamProfileBean bean;
		public TeamDetailClick(WBTeamProfileBean bean) {
			this.bean = bean;
		}
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(mContext,WBTeamDetailActivity.class);
			intent.putExtra("team_code", 2);
			intent.putExtra(WBConstant.INTENT_TEAMID, bean.getTid());
			mContext.startActivity(intent);
		}
	}

}
