/*
 * Backs a WBPinnedSectionListView of matches grouped under date header rows, and picks each row's
 * layout by the item's type. Match rows cast the item's object to WBTeamCompetitionBean and show
 * both teams, a title, score, status and time range. Tapping either logo opens
 * WBTeamDetailActivity for that team. The adapter owns its list, which appendToList refills in
 * full and getDataSource exposes live.
 */
package com.ixvora.android.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvora.android.R;
import com.ixvora.android.activitys.teams.WBTeamDetailActivity;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBTeamCompetitionBean;
import com.ixvora.android.config.WBConstant;
import com.ixvora.android.customviews.WBCircleImageView;
import com.ixvora.android.customviews.WBPinnedSectionListView;
import com.ixvora.android.datastruts.WBBaseGroupItem;
import com.ixvora.android.utils.WBDateUtils;

import java.util.ArrayList;
import java.util.List;

public class WBTeamScheduleMatchAdapter extends BaseAdapter implements
		WBPinnedSectionListView.PinnedSectionListAdapter {

	private Context mContext;
	/**
	 * Entries are copied in, and the caller's list is never kept.
	 */
	private List<WBBaseGroupItem> list = new ArrayList<WBBaseGroupItem>();

	public WBTeamScheduleMatchAdapter(Context context) {
		super();
		mContext = context;
	}

	/**
	 * Replaces every entry, because clear runs before addAll. Callers must notify the view
	 * afterwards.
	 */
	public void appendToList(List<WBBaseGroupItem> list) {
		this.list.clear();
		this.list.addAll(list);
	}
	
	/**
	 * Returns the live list, so edits through it change what the adapter reports.
	 */
	public List<WBBaseGroupItem> getDataSource() {
		return list;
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
		MatchHolder matchHolder = null;
		// type 2 is the pinned date header, everything else is a match entry
		if (item.type != WBBaseGroupItem.SECTION) {
			// Each call inflates a fresh row. That is why the branches below only hide the status
			// line or set the second logo's visibility and never reset earlier state.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.team_schedule_item, null);
			matchHolder = new MatchHolder();
			matchHolder.item_icon1 = (WBCircleImageView) convertView
					.findViewById(R.id.item_image1);
			matchHolder.item_icon2 = (WBCircleImageView) convertView
					.findViewById(R.id.item_image2);
			matchHolder.item_name1 = (TextView) convertView
					.findViewById(R.id.item_text1);
			matchHolder.item_name2 = (TextView) convertView
					.findViewById(R.id.item_text2);
			matchHolder.item_title = (TextView) convertView
					.findViewById(R.id.item_content_text);
			matchHolder.item_date = (TextView) convertView
					.findViewById(R.id.item_header_text);
			matchHolder.item_score = (TextView) convertView
					.findViewById(R.id.item_score);
			matchHolder.item_status = (TextView) convertView
					.findViewById(R.id.item_status);

			// Every non-SECTION item must hold a WBTeamCompetitionBean, or this cast throws.
			WBTeamCompetitionBean bean = (WBTeamCompetitionBean) item.object;
			
			// Both listeners keep this row's bean, so a later tap opens the team shown here.
			matchHolder.item_icon1.setOnClickListener(new toTeam1DeailClick(bean));
			matchHolder.item_icon2.setOnClickListener(new toTeam2DeailClick(bean));

			ImageLoader.getInstance().displayImage(bean.getT1Logo(),
					matchHolder.item_icon1, WBApplication.options);
			ImageLoader.getInstance().displayImage(bean.getT2Logo(),
					matchHolder.item_icon2, WBApplication.options);
			if (null != bean.getT1Name() && !bean.getT1Name().equals("")) {
				matchHolder.item_name1.setText(bean.getT1Name());
			}
			if (null != bean.getT2Name() && !bean.getT2Name().equals("")) {
				matchHolder.item_name2.setText(bean.getT2Name());
			}
			// Unlike WBTeamScheduleAdapter, the war and race names are joined by a space, so War
			// and Race give War Race.
			if (null != bean.getWarName() && !bean.getWarName().equals("")) {
				matchHolder.item_title.setText(bean.getWarName() + " "
						+ bean.getRaceName());
			}
			// Both scores must be present; for example 2 and 0 show as 2 VS 0.
			if (null != bean.getT1Score() && !bean.getT1Score().equals("")
					&& null != bean.getT2Score()
					&& !bean.getT2Score().equals("")) {
				matchHolder.item_score.setText(bean.getT1Score() + " VS "
						+ bean.getT2Score());
			}
			// Waiting and timed-out statuses hide the second logo and show a fixed text. All other
			// statuses show the logo and hide the status line.
			if (bean.getStatus().equals("WaitResponse")
					|| bean.getStatus().equals("WaitOther")) {
				matchHolder.item_icon2.setVisibility(View.GONE);
				matchHolder.item_status.setText("等待应战");
			} else if (bean.getStatus().equals("Backing")
					|| bean.getStatus().equals("BackOk")
					|| bean.getStatus().equals("OverTime")) {
				matchHolder.item_icon2.setVisibility(View.GONE);
				matchHolder.item_status.setText("约战超时未达成");
			} else {
				matchHolder.item_icon2.setVisibility(View.VISIBLE);
				matchHolder.item_status.setVisibility(View.GONE);
			}
			// This format puts spaces around the hyphen, so D, B and E give D B - E.
			matchHolder.item_date.setText(bean.getDate() + " " + bean.getBeginTime()
					+ " - " + bean.getEndTime());
		} else {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.team_schedule_stickerheader, null);
			holder = new ViewHolder();
			holder.item_header = (TextView) convertView
					.findViewById(R.id.item_name);
			convertView.setTag(holder);
			holder.item_header.setText(WBDateUtils.getDates(item.object
					.toString()));
		}
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		// Types returned by getItemViewType must fall from 0 to 2.
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		return list.get(position).type;
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		// Only SECTION rows stay pinned as the list scrolls.
		return viewType == WBBaseGroupItem.SECTION;
	}

	class ViewHolder {
		public TextView item_header;
	}

	class MatchHolder {
		public WBCircleImageView item_icon1;
		public WBCircleImageView item_icon2;
		public TextView item_name1;
		public TextView item_name2;
		public TextView item_title;
		public TextView item_date;
		public TextView item_score;
		public TextView item_status;
	}

	class toTeam1DeailClick implements View.OnClickListener {
		private WBTeamCompetitionBean bean;

		public toTeam1DeailClick(WBTeamCompetitionBean bean) {
			super();
			this.bean = bean;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(mContext, WBTeamDetailActivity.class);
			intent.putExtra(WBConstant.INTENT_TEAMID, bean.getT1Id());
			// NEW_TASK lets startActivity run when mContext is not an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		}

	}

	class toTeam2DeailClick implements View.OnClickListener {
		private WBTeamCompetitionBean bean;

		public toTeam2DeailClick(WBTeamCompetitionBean bean) {
			super();
			this.bean = bean;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(mContext, WBTeamDetailActivity.class);
			// Uses the second team's id, which belongs to the right logo; that logo is hidden for
			// waiting and timed-out matches.
			intent.putExtra(WBConstant.INTENT_TEAMID, bean.getT2Id());
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		}

	}

}
