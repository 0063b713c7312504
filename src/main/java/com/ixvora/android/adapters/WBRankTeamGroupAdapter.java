/*
 * Renders group-stage standings as a list of WBBaseGroupItem rows: group headers, a caption row,
 * and one row per team. getItemViewType reports item.type so the list can tell the kinds apart.
 * getView inflates the layout for that kind and fills it from item.object, which is the group name
 * for headers and a WBRankGroupBean for team rows. Headers are reported as pinned, and tapping a
 * team row opens that team's detail screen by its tid.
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
import com.ixvora.android.bean.WBRankGroupBean;
import com.ixvora.android.config.WBConstant;
import com.ixvora.android.customviews.WBCircleImageView;
import com.ixvora.android.customviews.WBPinnedSectionListView;
import com.ixvora.android.datastruts.WBBaseGroupItem;

import java.util.ArrayList;
import java.util.List;

public class WBRankTeamGroupAdapter extends BaseAdapter implements WBPinnedSectionListView.PinnedSectionListAdapter 
{
	private List<WBBaseGroupItem> mList = new ArrayList<WBBaseGroupItem>();
	private Context mContext;
	
	public WBRankTeamGroupAdapter(Context c)
	{
		this.mContext = c;
	}
	
	/**
	 * Clears the rows and copies in the given ones; callers refresh the list themselves after
	 * calling this.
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
		WBBaseGroupItem item  = mList.get(position);
		ViewHolder holder  = null;
		if(item.type == WBBaseGroupItem.SECTION)
	    {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.team_schedule_stickerheader,null);
			holder = new ViewHolder();
			holder.item_header = (TextView)convertView.findViewById(R.id.item_name);
			convertView.setTag(holder);
			// The group name gets a fixed suffix, so "A" shows as "A组". A null object leaves the
			// layout's header text in place.
			if(item.object != null){
				holder.item_header.setText(item.object.toString()+"组");
			}
		}
		else if(item.type == WBBaseGroupItem.ONE)
		{
			convertView = LayoutInflater.from(mContext).inflate(R.layout.war_rankteam_item_one,null);
			CaptionHolder captionHolder = new CaptionHolder();
			captionHolder.item_integral = (TextView) convertView.findViewById(R.id.item_integral);
			convertView.setTag(holder);
			// The caption row carries no bean and always shows the same label, in the same column
			// that team rows fill with getNetScore.
			captionHolder.item_integral.setText("净胜分");
		}
		else
		{
			convertView = LayoutInflater.from(mContext).inflate(R.layout.war_rankteam_item_two,null);
			TeamHolder teamHolder = new TeamHolder();
			teamHolder.item_number = (TextView) convertView.findViewById(R.id.item_number);
			teamHolder.item_icon = (WBCircleImageView) convertView.findViewById(R.id.item_icon);
			teamHolder.item_name = (TextView) convertView.findViewById(R.id.item_name);
			teamHolder.item_win = (TextView) convertView.findViewById(R.id.item_win);
			teamHolder.item_lose = (TextView) convertView.findViewById(R.id.item_lose);
			teamHolder.item_winrate = (TextView) convertView.findViewById(R.id.item_winrate);
			teamHolder.item_integral = (TextView) convertView.findViewById(R.id.item_integral);
			teamHolder.group = (LinearLayout) convertView.findViewById(R.id.ll_groups);
			// item.object must be a WBRankGroupBean for any type other than SECTION and ONE, or
			// the cast throws.
			WBRankGroupBean bean  = (WBRankGroupBean) item.object;
			teamHolder.item_number.setText(bean.getNumber());
			ImageLoader.getInstance().displayImage(bean.getTlogo(), teamHolder.item_icon,WBApplication.options);
			teamHolder.item_name.setText(bean.getTname());
			teamHolder.item_win.setText(bean.getWinCount());
			teamHolder.item_lose.setText(bean.getLoseCount());
			// The win value is treated as a fraction and truncated to a whole percent, so 0.756
			// becomes 75 and shows as "75%".
			teamHolder.item_winrate.setText((int) (bean.getWinData() * 100.0) + "%");
			teamHolder.item_integral.setText(bean.getNetScore());
			// A new listener on each bind keeps this row's bean, so a tap opens the team shown on
			// this row.
			teamHolder.group.setOnClickListener(new GroupClick(bean));
		}
		return convertView;
	}
	class ViewHolder
	{
		public TextView item_header;
	}
	
	class TeamHolder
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
	
	class CaptionHolder
	{
		public TextView item_integral;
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
	 * The three kinds of row match the three branches in getView, and ListView expects each type
	 * to be below this count.
	 */
	@Override
	public int getViewTypeCount() 
	{
		return 3;
	}
	
	class GroupClick implements View.OnClickListener
	{
		WBRankGroupBean bean;
		
		public GroupClick(WBRankGroupBean b)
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
