/*
 * Renders a plain team points table, with no sections, from a list of WBRankPointBean. On first
 * use, getView inflates a row and caches its child views in a ViewHolder stored as the view's tag.
 * On later calls it reuses that holder and rebinds every field for the new position. Tapping a row
 * opens the team detail screen for the bean's tid.
 */
package com.ixvora.android.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvora.android.R;
import com.ixvora.android.activitys.teams.WBTeamDetailActivity;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBRankPointBean;
import com.ixvora.android.config.WBConstant;
import com.ixvora.android.customviews.WBCircleImageView;

import java.util.ArrayList;
import java.util.List;

public class WBRankTeamPointAdapter extends BaseAdapter 
{
	private List<WBRankPointBean> mList = new ArrayList<WBRankPointBean>();
	private Context mContext;
	
	public WBRankTeamPointAdapter(Context c)
	{
		this.mContext = c;
	}
	
	/**
	 * Keeps the caller's list itself rather than a copy, so later changes to that list show up on
	 * the next refresh. A null list would make getCount throw.
	 */
	public void addList(List<WBRankPointBean> list)
	{
		this.mList = list;
	}
	
	@Override
	public int getCount() 
	{
		return mList.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return position;
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		// Only a fresh row needs inflating and lookups; a recycled row already carries its holder
		// in its tag.
		if(convertView == null) 
		{
			convertView = LayoutInflater.from(mContext).inflate(R.layout.war_rankteam_item_two,null);
			holder = new ViewHolder();
			holder.item_number = (TextView) convertView.findViewById(R.id.item_number);
			holder.item_icon = (WBCircleImageView) convertView.findViewById(R.id.item_icon);
			holder.item_name = (TextView) convertView.findViewById(R.id.item_name);
			holder.item_win = (TextView) convertView.findViewById(R.id.item_win);
			holder.item_lose = (TextView) convertView.findViewById(R.id.item_lose);
			holder.item_winrate = (TextView) convertView.findViewById(R.id.item_winrate);
			holder.item_integral = (TextView) convertView.findViewById(R.id.item_integral);
			holder.group = (LinearLayout) convertView.findViewById(R.id.ll_groups);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		// Every field, including the listener, is set on each call, because a recycled row still
		// shows the previous position's data.
		WBRankPointBean bean  = mList.get(position);
		holder.item_number.setText(bean.getNumber());
		ImageLoader.getInstance().displayImage(bean.getTlogo(), holder.item_icon,WBApplication.options);
		holder.item_name.setText(bean.getTname());
		holder.item_win.setText(bean.getWinCount());
		holder.item_lose.setText(bean.getLoseCount());
		
		// The win fraction is truncated to a whole percent, so 0.5 shows as "50%" and 0.999 as
		// "99%".
		holder.item_winrate.setText((int) (bean.getWinData() * 100.0) + "%");
		holder.item_integral.setText(bean.getScore());
		// Replacing the listener ties the click to the bean now shown, not to the one the row held
		// before it was recycled.
		holder.group.setOnClickListener(new GroupClick(bean));
		return convertView;
	}
	
	class ViewHolder
	{
		public TextView item_number;
		public WBCircleImageView item_icon; 
		public TextView item_name;
		public TextView item_win;
		public TextView item_lose;
		public TextView item_winrate;
		public TextView item_integral;
		public LinearLayout group;
	}
	
	
	
	class GroupClick implements View.OnClickListener
	{
		WBRankPointBean bean;
		public GroupClick(WBRankPointBean b)
		{
			this.bean = b; 
		}
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(mContext,WBTeamDetailActivity.class);
			intent.putExtra(WBConstant.INTENT_TEAMID, bean.getTid());
			// Needed because the context may not be an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		}
	}
	
}
