/*
 * Renders a knockout bracket as a list of section headers and matchup rows built from
 * WBBaseGroupItem entries. A header row holds a team count, which getView turns into a round
 * title. A matchup row holds a WBRankAgainstBean and puts the winning team on the left and the
 * other on the right, or team 1 and team 2 in that order when no winner is set. Two click
 * listeners repeat the same left/right choice, so each button opens the detail screen of the team
 * shown on its side. Section rows are reported as pinned.
 */
package com.ixvora.android.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvora.android.R;
import com.ixvora.android.activitys.teams.WBTeamDetailActivity;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBRankAgainstBean;
import com.ixvora.android.config.WBConstant;
import com.ixvora.android.customviews.WBCircleImageView;
import com.ixvora.android.customviews.WBPinnedSectionListView;
import com.ixvora.android.datastruts.WBBaseGroupItem;

import java.util.ArrayList;
import java.util.List;

public class WBRankTeamAgainstAdapter extends BaseAdapter implements WBPinnedSectionListView.PinnedSectionListAdapter 
{
	private List<WBBaseGroupItem> mList = new ArrayList<WBBaseGroupItem>();
	private Context mContext;
	public WBRankTeamAgainstAdapter(Context c)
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
		if(item.type == WBBaseGroupItem.SECTION)
	    {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.team_schedule_stickerheader,null);
			ViewHolder holder = new ViewHolder();
			holder.item_header = (TextView)convertView.findViewById(R.id.item_name);
			convertView.setTag(holder);
			// header value is the number of teams left in this round
			int header = Integer.parseInt(item.object.toString());
			// More than four teams gives "N进N/2", so 16 becomes "16进8" and 6 becomes "6进3". The
			// values 4, 3 and 2 get fixed round titles, and a value of 1 or less leaves the header
			// text unset.
			if(header > 4){
				holder.item_header.setText(header + "进" + header/2);
			}else if(header == 3){
				holder.item_header.setText("三四名决赛");
			}else if(header == 2){
				holder.item_header.setText("决赛");
			}else if(header == 4){
				holder.item_header.setText("半决赛");
			}
		}
		else
		{
			convertView = LayoutInflater.from(mContext).inflate(R.layout.war_rankteam_item_three,null);
			MatchupHolder holder = new MatchupHolder();
			holder.win_icon = (WBCircleImageView) convertView.findViewById(R.id.win_icon);
			holder.lose_icon = (WBCircleImageView) convertView.findViewById(R.id.lose_icon);
			holder.win_name = (TextView) convertView.findViewById(R.id.win_name);
			holder.lose_name = (TextView) convertView.findViewById(R.id.lose_name);
			holder.win_type = (TextView) convertView.findViewById(R.id.win_type);
			holder.lose_type = (TextView) convertView.findViewById(R.id.lose_type);
			holder.leftBtn = (Button) convertView.findViewById(R.id.left_btn);
			holder.rightBtn = (Button) convertView.findViewById(R.id.right_btn);
			WBRankAgainstBean bean = (WBRankAgainstBean) item.object; 
			holder.leftBtn.setOnClickListener(new Group1Click(bean));
			holder.rightBtn.setOnClickListener(new Group2Click(bean));
			// Both buttons are shown on every matchup row, whether or not it has a result.
			holder.leftBtn.setVisibility(View.VISIBLE);
			holder.rightBtn.setVisibility(View.VISIBLE);
			String winTeam = bean.getWinTeamId();
			// An empty or missing winner id counts as no result yet.
			if(winTeam != null && !winTeam.equals("")){
				// Any winner id other than team 1's, including one that matches neither team, puts
				// team 2 on the winning side.
				if(winTeam.equals(bean.getT1Id())){
					ImageLoader.getInstance().displayImage(bean.getT1Logo(), holder.win_icon,WBApplication.options);
					holder.win_name.setText(bean.getT1Name());
					ImageLoader.getInstance().displayImage(bean.getT2Logo(), holder.lose_icon,WBApplication.options);
					holder.lose_name.setText(bean.getT2Name());
				}else{
					ImageLoader.getInstance().displayImage(bean.getT2Logo(), holder.win_icon,WBApplication.options);
					holder.win_name.setText(bean.getT2Name());
					ImageLoader.getInstance().displayImage(bean.getT1Logo(), holder.lose_icon,WBApplication.options);
					holder.lose_name.setText(bean.getT1Name());
				}
			}else{
				ImageLoader.getInstance().displayImage(bean.getT1Logo(), holder.win_icon,WBApplication.options);
				holder.win_name.setText(bean.getT1Name());
				ImageLoader.getInstance().displayImage(bean.getT2Logo(), holder.lose_icon,WBApplication.options);
				holder.lose_name.setText(bean.getT2Name());
				// The dash marks both sides as undecided. When a winner is set, these two fields
				// are not written here and keep the layout's text.
				holder.win_type.setText("—");
				holder.lose_type.setText("—");
			}
		}
		return convertView;
	}
	class ViewHolder
	{
		public TextView item_header;
	}
	
	class MatchupHolder
	{
		public WBCircleImageView win_icon;
		public WBCircleImageView lose_icon;
		public TextView win_name;
		public TextView lose_name;
		public TextView win_type;
		public TextView lose_type;
		public Button leftBtn;
		public Button rightBtn;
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

	@Override
	public int getViewTypeCount() 
	{
		return 3;
	}
	
	class Group1Click implements View.OnClickListener
	{
		WBRankAgainstBean bean;
		
		public Group1Click(WBRankAgainstBean b)
		{
			this.bean  = b;
		}
		@Override
		public void onClick(View v) 
		{
			// This must choose the same team that getView placed on the left, so its condition
			// mirrors the display branch: no winner or team 1 winning means team 1.
			String winTeam = bean.getWinTeamId();
			Intent intent = new Intent(mContext, WBTeamDetailActivity.class);
			// without a winner the left side shows team 1
			if(winTeam == null || winTeam.equals("") || winTeam.equals(bean.getT1Id())){
				intent.putExtra(WBConstant.INTENT_TEAMID, bean.getT1Id());
			}else{
				intent.putExtra(WBConstant.INTENT_TEAMID, bean.getT2Id());
			}
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		}
		
	}
	
	class Group2Click implements View.OnClickListener
	{
		WBRankAgainstBean bean;
		
		public Group2Click(WBRankAgainstBean b)
		{
			this.bean = b; 
		}
		
		@Override
		public void onClick(View v) {
			String winTeam = bean.getWinTeamId();
			Intent intent = new Intent(mContext, WBTeamDetailActivity.class);
			// without a winner the right side shows team 2
			if(winTeam == null || winTeam.equals("") || winTeam.equals(bean.getT1Id())){
				intent.putExtra(WBConstant.INTENT_TEAMID, bean.getT2Id());
			}else{
				intent.putExtra(WBConstant.INTENT_TEAMID, bean.getT1Id());
			}
			// Needed because the context may not be an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		}
	}
	
}
