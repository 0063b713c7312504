/*
 * Lists a team's schedule in a plain ListView, where each WBScheduleAndCompetitionList entry is
 * either a match, when getType is W, or a team event. Match rows show both team logos and names, a
 * title, a score, a date range and a status that can hide the second team. Event rows show one
 * team's logo, name, content, date and location. Tapping a logo opens WBTeamDetailActivity for
 * that team through one of three small listener classes, each keeping the bean it was built with.
 * New entries are appended to the caller's list rather than replacing it.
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
import com.ixvora.android.bean.WBScheduleAndCompetitionList;
import com.ixvora.android.bean.WBTeamCompetitionBean;
import com.ixvora.android.bean.WBTeamScheduleEventBean;
import com.ixvora.android.config.WBConstant;
import com.ixvora.android.customviews.WBCircleImageView;

import java.util.List;

public class WBTeamScheduleAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * This is the same list object passed to the constructor, so appendToList and getData both
	 * work on the caller's list.
	 */
	private List<WBScheduleAndCompetitionList> mListData;

	public WBTeamScheduleAdapter(Context context, List<WBScheduleAndCompetitionList> listData) {
		super();
		mContext = context;
		mListData = listData;
	}

	/**
	 * Adds to the end without clearing, unlike the section adapters. The view is not notified, so
	 * the caller must call notifyDataSetChanged.
	 */
	public void appendToList(List<WBScheduleAndCompetitionList> list) {
		mListData.addAll(list);
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List<WBScheduleAndCompetitionList> getData() {
		return mListData;
	}

	@Override
	public int getCount() {
		return mListData.size();
	}

	@Override
	public Object getItem(int position) {
		return mListData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderSchedule holderSchedule = null;
		ViewHolderCompetition holderCompetition = null;

		// Only the exact string W selects the match layout. Any other value, including lowercase
		// w, falls to the event layout.
		if (mListData.get(position).getType().equals("W")) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.team_schedule_item, null);
			holderCompetition = new ViewHolderCompetition();
			holderCompetition.item_icon1 = (WBCircleImageView) convertView
					.findViewById(R.id.item_image1);
			holderCompetition.item_icon2 = (WBCircleImageView) convertView
					.findViewById(R.id.item_image2);
			holderCompetition.item_name1 = (TextView) convertView
					.findViewById(R.id.item_text1);
			holderCompetition.item_name2 = (TextView) convertView
					.findViewById(R.id.item_text2);
			holderCompetition.item_title = (TextView) convertView
					.findViewById(R.id.item_content_text);
			holderCompetition.item_date = (TextView) convertView
					.findViewById(R.id.item_header_text);
			holderCompetition.item_score = (TextView) convertView
					.findViewById(R.id.item_score);
			holderCompetition.item_status = (TextView) convertView
					.findViewById(R.id.item_status);
			// Each listener keeps the bean from this position, so a tap opens the team shown in
			// this row.
			holderCompetition.item_icon1
					.setOnClickListener(new toTeam1DeailClick(mListData.get(
							position).getWarEvent()));
			holderCompetition.item_icon2
					.setOnClickListener(new toTeam2DeailClick(mListData.get(
							position).getWarEvent()));
			convertView.setTag(holderCompetition);
		} else {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.team_schedule_active_item, null);
			holderSchedule = new ViewHolderSchedule();
			holderSchedule.item_icon = (WBCircleImageView) convertView
					.findViewById(R.id.item_icon);
			holderSchedule.item_icon.setOnClickListener(new toTeamDeailClick(
					mListData.get(position).getTeamEvent()));
			holderSchedule.item_name = (TextView) convertView
					.findViewById(R.id.item_name);
			holderSchedule.item_title = (TextView) convertView
					.findViewById(R.id.item_title);
			holderSchedule.item_date = (TextView) convertView
					.findViewById(R.id.item_date);
			holderSchedule.item_location = (TextView) convertView
					.findViewById(R.id.item_location);
			convertView.setTag(holderSchedule);
		}

		// Reading the tag back yields the holder just set, because convertView was inflated above
		// in this same call.
		if (mListData.get(position).getType().equals("W")) {
			holderCompetition = (ViewHolderCompetition) convertView.getTag();
		} else {
			holderSchedule = (ViewHolderSchedule) convertView.getTag();
		}

		if (mListData.get(position).getType().equals("W")) {
			WBTeamCompetitionBean bean = mListData.get(position).getWarEvent();
			ImageLoader.getInstance().displayImage(bean.getT1Logo(),
					holderCompetition.item_icon1, WBApplication.options);
			ImageLoader.getInstance().displayImage(bean.getT2Logo(),
					holderCompetition.item_icon2, WBApplication.options);
			// A null or empty name leaves the layout's default text in place, since the row is
			// freshly inflated.
			if (null != bean.getT1Name() && !bean.getT1Name().equals("")) {
				holderCompetition.item_name1.setText(bean.getT1Name());
			}
			if (null != bean.getT2Name() && !bean.getT2Name().equals("")) {
				holderCompetition.item_name2.setText(bean.getT2Name());
			}
			// The title joins the war and race names with a hyphen, so War and Race give War-Race.
			// It is set only when the war name is present.
			if (null != bean.getWarName() && !bean.getWarName().equals("")) {
				holderCompetition.item_title.setText(bean.getWarName() + "-"
						+ bean.getRaceName());
			}
			// The score appears only when both sides have one; for example 3 and 1 give 3 VS 1.
			if (null != bean.getT1Score() && !bean.getT1Score().equals("")
					&& null != bean.getT2Score()
					&& !bean.getT2Score().equals("")) {
				holderCompetition.item_score.setText(bean.getT1Score() + " VS "
						+ bean.getT2Score());
			}
			// Waiting and timed-out statuses hide the second team's logo and set a fixed status
			// text. Any other status shows the logo and hides the status line. The status line is
			// only ever hidden here, so otherwise it shows as the freshly inflated layout leaves
			// it.
			if (bean.getStatus().equals("WaitResponse")
					|| bean.getStatus().equals("WaitOther")) {
				holderCompetition.item_icon2.setVisibility(View.GONE);
				holderCompetition.item_status.setText("等待应战");
			} else if (bean.getStatus().equals("Backing")
					|| bean.getStatus().equals("BackOk")
					|| bean.getStatus().equals("OverTime")) {
				holderCompetition.item_icon2.setVisibility(View.GONE);
				holderCompetition.item_status.setText("约战超时未达成");
			} else {
				holderCompetition.item_icon2.setVisibility(View.VISIBLE);
				holderCompetition.item_status.setVisibility(View.GONE);
			}

			// A date D with begin time B and end time E reads as D B-E.
			holderCompetition.item_date.setText(bean.getDate() + " "
					+ bean.getBeginTime() + "-" + bean.getEndTime());
		} else {
			WBTeamScheduleEventBean bean = mListData.get(position)
					.getTeamEvent();

			ImageLoader.getInstance().displayImage(bean.getTlogo(),
					holderSchedule.item_icon, WBApplication.options);
			holderSchedule.item_name.setText(bean.getTname());
			holderSchedule.item_title.setText(bean.getContent());
			// A null or empty date keeps the layout's default text.
			if (null != bean.getDate() && !bean.getDate().equals("")) {
				holderSchedule.item_date.setText(bean.getDate());
			}
			holderSchedule.item_location.setText(bean.getLocation());
		}

		return convertView;
	}

	class ViewHolderSchedule {
		public WBCircleImageView item_icon;
		public TextView item_name;
		public TextView item_title;
		public TextView item_date;
		public TextView item_location;
	}

	class ViewHolderCompetition {
		public WBCircleImageView item_icon1;
		public WBCircleImageView item_icon2;
		public TextView item_name1;
		public TextView item_name2;
		public TextView item_title;
		public TextView item_date;
		public TextView item_score;
		public TextView item_status;
	}

	/**
	 * Opens the detail page of the event's team, using its tid.
	 */
	class toTeamDeailClick implements View.OnClickListener {
		private WBTeamScheduleEventBean bean;

		public toTeamDeailClick(WBTeamScheduleEventBean bean) {
			super();
			this.bean = bean;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(mContext, WBTeamDetailActivity.class);
			intent.putExtra(WBConstant.INTENT_TEAMID, bean.getTid());
			// NEW_TASK lets startActivity run when mContext is not an Activity, such as an
			// application context.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		}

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
			// Uses the first team's id, which belongs to the left logo.
			intent.putExtra(WBConstant.INTENT_TEAMID, bean.getT1Id());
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
