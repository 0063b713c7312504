/*
 * Renders a ranked player list built from WBBaseGroupItem rows of three kinds: section headers, a
 * caption row and player rows. addList replaces the rows. getItemViewType and getViewTypeCount
 * report each row's kind to the list. getView inflates the layout for that kind and fills it from
 * item.object, which holds either header text or a WBRankPlayerBean. Section rows are reported as
 * pinned, and tapping a player row opens the member detail screen for that player's uid.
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
import com.ixvora.android.activitys.teams.WBTeamMemberDetailActivity;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBRankPlayerBean;
import com.ixvora.android.customviews.WBCircleImageView;
import com.ixvora.android.customviews.WBPinnedSectionListView;
import com.ixvora.android.datastruts.WBBaseGroupItem;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class WBRankPlayerAdapter extends BaseAdapter implements WBPinnedSectionListView.PinnedSectionListAdapter 
{
	private List<WBBaseGroupItem> mList = new ArrayList<WBBaseGroupItem>();
	private Context mContext;
	
	public WBRankPlayerAdapter(Context context)
	{
		this.mContext = context;
	}
	
	/**
	 * Clears the rows and copies in the given ones, so later edits to the caller's list do not
	 * change this adapter. It does not notify the list, so the view refreshes only when the caller
	 * asks for it.
	 */
	public void addList(List<WBBaseGroupItem> list)
	{
		mList.clear();
		mList.addAll(list);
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
		// The branch is picked from item.type, and each call inflates a new layout for that type
		// without reading convertView.
		WBBaseGroupItem item  = mList.get(position);
		if(item.type == WBBaseGroupItem.SECTION)
	    {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.team_schedule_stickerheader,null);
			ViewHolder holder = new ViewHolder();
			holder.item_header = (TextView)convertView.findViewById(R.id.item_name);
			convertView.setTag(holder);
			holder.item_header.setText(item.object.toString());
		}
		else if(item.type == WBBaseGroupItem.ONE)
		{
			convertView = LayoutInflater.from(mContext).inflate(R.layout.war_rankplayer_item_one,null);
			WBRankPlayerBean bean  = (WBRankPlayerBean) item.object;
			// The caption row may carry no bean or no value; in that case the layout's own text
			// stays.
			if(bean != null && bean.getValue() != null)
			{
				TextView item_integral = (TextView) convertView.findViewById(R.id.tv_name);
				item_integral.setText(bean.getValue());
			}
		}
		else
		{
			convertView = LayoutInflater.from(mContext).inflate(R.layout.war_rankplayer_item_two,null);
			PlayerHolder holder = new PlayerHolder();
			holder.item_number = (TextView) convertView.findViewById(R.id.item_number);
			holder.item_icon = (WBCircleImageView) convertView.findViewById(R.id.item_icon);
			holder.item_player_name = (TextView) convertView.findViewById(R.id.item_player_name);
			holder.item_team_name = (TextView) convertView.findViewById(R.id.item_team_name);
			holder.item_ppg = (TextView) convertView.findViewById(R.id.item_ppg);
			holder.group = (LinearLayout) convertView.findViewById(R.id.ll_groups);
			WBRankPlayerBean bean  = (WBRankPlayerBean) item.object;
			// The listener keeps this row's bean, so a tap opens the player shown on this row.
			holder.group.setOnClickListener(new GroupClick(bean));
			
			holder.item_number.setText(bean.getNumber());
			ImageLoader.getInstance().displayImage(bean.getHeadImg(), holder.item_icon,WBApplication.options);
			holder.item_player_name.setText(bean.getNickname());
			holder.item_team_name.setText(bean.getTname());
			// The value must parse as a number or Double.valueOf throws. The "#.0" pattern keeps
			// one decimal, so "12.34" shows as "12.3" and "0.5" as ".5".
			holder.item_ppg.setText(new DecimalFormat("#.0").format(Double.valueOf(bean.getValue())));
		}
		return convertView;
	}
	class ViewHolder
	{
		public TextView item_header;
	}
	
	class PlayerHolder
	{
		public TextView item_number;
		public WBCircleImageView item_icon;
		public TextView item_player_name;
		public TextView item_team_name;
		public TextView item_ppg;
		public LinearLayout group;
	}
	@Override
	public boolean isItemViewTypePinned(int viewType) 
	{
		return viewType == WBBaseGroupItem.SECTION;
	}

	@Override
	public int getItemViewType(int position)
	{
		return mList.get(position).type;
	}

	/**
	 * ListView expects every type returned by getItemViewType to be below this count.
	 */
	@Override
	public int getViewTypeCount() 
	{
		return 3;
	}
	
	class GroupClick implements View.OnClickListener
	{
		WBRankPlayerBean bean;
		
		public GroupClick(WBRankPlayerBean b)
		{
			this.bean = b; 
		}
		
		@Override
		public void onClick(View v) 
		{
			Intent intent = new Intent(mContext,WBTeamMemberDetailActivity.class);
			intent.putExtra("user_id", bean.getUid());
			// The context may not be an Activity, and starting an activity from such a context
			// needs FLAG_ACTIVITY_NEW_TASK.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		}
	}
}
