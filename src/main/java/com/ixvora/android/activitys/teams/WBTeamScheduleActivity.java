/*
 * Shows a team's schedule in one pinned-section list that switches between two feeds: matches
 * (mType 1) and team activities (mType 2). A tab button sets mType and calls onLoadData. That call
 * resets the feed's page counters, clears its stored beans, requests page 0 and installs the
 * matching adapter. Top pulls request lower and lower negative pages, whose results are put in
 * front; bottom pulls request rising positive pages, whose results are appended. After each
 * non-empty response the whole stored list is regrouped by creation date into section and item
 * rows, and tapping an item row opens a detail or HTML5 page.
 */
package com.ixvora.android.activitys.teams;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.telvanex.toast.SFSToast;
import com.telvanex.utils.LogUtils;
import com.ixvora.android.R;
import com.ixvora.android.activitys.WBTokenBaseActivity;
import com.ixvora.android.activitys.commons.WBShareHTML5Activity;
import com.ixvora.android.activitys.wars.WBAcceptMatchDetailActivity;
import com.ixvora.android.adapters.WBTeamScheduleActiveAdapter;
import com.ixvora.android.adapters.WBTeamScheduleMatchAdapter;
import com.ixvora.android.bean.WBBaseMode;
import com.ixvora.android.bean.WBTeamCompetitionBean;
import com.ixvora.android.bean.WBTeamCompetitionData;
import com.ixvora.android.bean.WBTeamIdentityBean;
import com.ixvora.android.bean.WBTeamScheduleEventBean;
import com.ixvora.android.bean.WBTeamScheduleEventData;
import com.ixvora.android.customviews.WBPinnedSectionListView;
import com.ixvora.android.customviews.refreshview.SwipyRefreshLayout;
import com.ixvora.android.customviews.refreshview.SwipyRefreshLayoutDirection;
import com.ixvora.android.datastruts.WBBaseGroupItem;
import com.ixvora.android.datastruts.WBTeamCompetitionListItem;
import com.ixvora.android.datastruts.WBTeamScheduleListItem;
import com.ixvora.android.handler.WBTeamCompetitionHandler;
import com.ixvora.android.handler.WBTeamScheduleEventHandler;
import com.ixvora.android.http.HttpConnect;

import java.util.ArrayList;
import java.util.List;

/***
 * 
 * @功能 球队赛程及球队活动
 */
public class WBTeamScheduleActivity extends WBTokenBaseActivity implements SwipyRefreshLayout.OnRefreshListener,View.OnClickListener,AdapterView.OnItemClickListener {

	/**
	 * Held so the anonymous HTTP handlers below can post and toast against the activity, since
	 * this inside them refers to the handler.
	 */
	private Activity mActivity=this;
	private Button mMatchButton,mActiveButton;
	private WBPinnedSectionListView mListView;
	private WBTeamScheduleActiveAdapter mActiveAdapter;
	private WBTeamScheduleMatchAdapter mMatchAdapter;
	
	/**
	 * Row index in mListData of the section whose date equals the server's isFirst value. It is
	 * set only on a page-0 load and is used to scroll there. Both feeds share it, and it keeps its
	 * last value when no section matches.
	 */
	private int firstPosition;
	/**
	 * Rows for the current feed, rebuilt from scratch after every non-empty response, so they
	 * cover every page loaded so far rather than only the newest one.
	 */
	private List<WBBaseGroupItem> mListData;
	private int mType=1;//1赛程安排，2球队活动
	/**
	 * Page requested by onLoadData. Page 0 is also the only page after which the list scrolls to
	 * firstPosition.
	 */
	private int mFirstPage=0;
	/**
	 * Top counters start at -1 and bottom counters at 1. onRefresh changes them after it
	 * requests, so after a reset the first top pull asks for page -1 and the first bottom pull for
	 * page 1.
	 */
	private int mEventPageTop=-1;
	private int mEventPageDown=1;
	private int mCompetitionPageTop=-1;
	private int mCompetitionPageDown=1;
	
	private SwipyRefreshLayout mRefreshContainer;
	/**
	 * Raw activity beans from every page loaded since the last onLoadData, in display order: beans
	 * from negative pages go in at the front and all others are appended.
	 */
	private List<WBTeamScheduleEventBean>scheduleList=new ArrayList<WBTeamScheduleEventBean>();
	/**
	 * Raw match beans, kept under the same ordering rules as scheduleList.
	 */
	private List<WBTeamCompetitionBean>competitionList=new ArrayList<WBTeamCompetitionBean>();
	
	private WBTeamIdentityBean identity;
	private String mTid;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_tv:
			finish();
			break;
		case R.id.team_match_button:
			mMatchButton.setBackgroundResource(R.drawable.team_schedule_match_selected);
			mMatchButton.setTextColor(getResources().getColor(R.color.white));
			mActiveButton.setBackgroundResource(R.drawable.team_schedule_activite_normal);
			mActiveButton.setTextColor(getResources().getColor(R.color.common_header));
			// Switching tabs restarts that feed from page 0 even if it was loaded before, because
			// onLoadData clears its list and counters.
			mType=1;
			onLoadData();
			break;
		case R.id.team_activite_button:
			mActiveButton.setBackgroundResource(R.drawable.team_schedule_activite_selected);
			mActiveButton.setTextColor(getResources().getColor(R.color.white));
			mMatchButton.setBackgroundResource(R.drawable.team_schedule_match_normal);
			mMatchButton.setTextColor(getResources().getColor(R.color.common_header));
			mType=2;
			onLoadData();
			break;

		default:
			break;
		}
	}

	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
		// Each pull requests the current counter value and then moves the counter one step further
		// out. For example, two bottom pulls on matches request pages 1 and 2 and leave
		// mCompetitionPageDown at 3. The counter moves even when the response is empty or fails.
		if (mType==1){
			/** 加载球队赛程 */
			if(direction==SwipyRefreshLayoutDirection.TOP){
				getTeamCompetition(mCompetitionPageTop--);
			}else{
				getTeamCompetition(mCompetitionPageDown++);
			}
		}else{
			/** 加载球队活动 */
			if (direction==SwipyRefreshLayoutDirection.TOP) {
				getTeamEventActiveList(mEventPageTop--);
			}else{
				getTeamEventActiveList(mEventPageDown++);
			}
		}
	}
	
	
	@Override
	public void onInitView() {
		setContentLayout(R.layout.activity_wbteam_schedule);
		setTitle(getString(R.string.team_schedule));
		setLeftBtnRes(R.mipmap.back);
		// Team identity, forwarded as the war_teamname extra when a pending match is opened.
		identity=(WBTeamIdentityBean) getIntent().getSerializableExtra("identity");
		mTid=getIntent().getStringExtra("teamid");
		mRefreshContainer=(SwipyRefreshLayout) findViewById(R.id.refresh_contanier);
		mListView=(WBPinnedSectionListView) findViewById(R.id.team_schedule_listview);
		mMatchButton=(Button) findViewById(R.id.team_match_button);
		mActiveButton=(Button) findViewById(R.id.team_activite_button);
		/**Adapter*/
		mMatchAdapter=new WBTeamScheduleMatchAdapter(this);
		mActiveAdapter=new WBTeamScheduleActiveAdapter(this);
		
		
	}

	@Override
	public void onLoadData() {
		// Counters and list are reset before the request so that later pulls restart from pages -1
		// and 1 and rows from an earlier load are not mixed in.
		if (mType==1){
			mCompetitionPageTop=-1;
			mCompetitionPageDown=1;
			competitionList.clear();
			getTeamCompetition(mFirstPage);
			// The adapter is installed right after the request is sent, and its rows are supplied
			// from onSuccess.
			mListView.setAdapter(mMatchAdapter);
		}else{
			mEventPageTop=-1;
			mEventPageDown=1;
			scheduleList.clear();
			getTeamEventActiveList(mFirstPage);
			mListView.setAdapter(mActiveAdapter);
		}

	}

	/**
	 * Requests one page of team activities. page is final so the callbacks can choose between
	 * prepending (page < 0), appending, and scrolling (page == 0).
	 */
	private void getTeamEventActiveList(final int page) {
		// This dialog is dismissed in each of the three callbacks, and each callback also stops
		// the pull-to-refresh spinner.
		showDialog();
		HttpConnect.getInstance().post(mActivity, new WBTeamScheduleEventHandler(mTid, page, "") {

			@Override
			public void onSuccess(WBBaseMode baseMode) {
				dismissDialog();
				mRefreshContainer.setRefreshing(false);
				WBTeamScheduleEventData data = (WBTeamScheduleEventData) baseMode;
				// A null or empty page leaves the stored list and rows untouched and only shows
				// the no-more-data toast.
				if (data.getData().getList() != null && data.getData().getList().size() != 0) {
					if (page<0){
						scheduleList.addAll(0,data.getData().getList());
					}else{
						scheduleList.addAll(data.getData().getList());
					}
					// Regrouping runs over the full stored list, not just this page, so one date
					// spread across two pages ends up under a single section.
					checkTeamScheduleData(scheduleList,data.getData().getIsFirst(),page);
					mActiveAdapter.appendToList(mListData);
					mActiveAdapter.notifyDataSetChanged();
					if (page==0){
						mListView.setSelection(firstPosition);
					}
				}else {
					SFSToast.TextToast(mActivity, R.string.toast_nomoredata);
				}

			}

			@Override
			public void onFailure(int statusCode, String responseString) {
				dismissDialog();
				SFSToast.TextToast(mActivity, responseString);
				mRefreshContainer.setRefreshing(false);
			}

			@Override
			public void onConnectionErr() {
				dismissDialog();
				mRefreshContainer.setRefreshing(false);
			}
		});
	}

	/**
	 * Match counterpart of getTeamEventActiveList, with the same prepend, append and page-0 scroll
	 * rules, feeding competitionList and mMatchAdapter.
	 */
	private void getTeamCompetition(final int page){
		showDialog();
		HttpConnect.getInstance().post(mActivity,new WBTeamCompetitionHandler(mTid, page, "") {
			
			@Override
			public void onSuccess(WBBaseMode baseMode) {
				dismissDialog();
				mRefreshContainer.setRefreshing(false);
				WBTeamCompetitionData data= (WBTeamCompetitionData)baseMode;
				if (data.getData().getList()!=null &&data.getData().getList().size()!=0){
					if (page<0){
						competitionList.addAll(0,data.getData().getList());
					}else {
						competitionList.addAll(data.getData().getList());
					}
					checkTeamCompetitionData(competitionList,data.getData().getIsFirst(),page);
					mMatchAdapter.appendToList(mListData);
					if (page==0){
						mListView.setSelection(firstPosition);
					}
					mMatchAdapter.notifyDataSetChanged();
				}else {
					SFSToast.TextToast(mActivity, R.string.toast_nomoredata);
				}

			}
			
			@Override
			public void onFailure(int statusCode, String responseString) {
				dismissDialog();
				SFSToast.TextToast(mActivity, responseString);
				mRefreshContainer.setRefreshing(false);
			}
			
			@Override
			public void onConnectionErr() {
				dismissDialog();
				mRefreshContainer.setRefreshing(false);
			}
		});
	}
	
	
	@Override
	public void onBindingEvent() {
		getbtn_left().setOnClickListener(this);
		mActiveButton.setOnClickListener(this);
		mMatchButton.setOnClickListener(this);
		mListView.setOnItemClickListener(this);
		mRefreshContainer.setOnRefreshListener(this);
	}


	@Override
	protected void handler(Message msg) {
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		Intent in = new Intent();
		if (mType==1){
			 // position indexes the adapter's row list directly, so section headers take up
			 // positions of their own and are ignored when tapped.
			 WBBaseGroupItem  item = mMatchAdapter.getDataSource().get(position);
			if (item.type==WBBaseGroupItem.SECTION){
				return;
			}
			WBTeamCompetitionBean bean=(WBTeamCompetitionBean) item.object;
			// Matches in any of these five statuses open the accept-match detail screen with
			// status, weid and identity. Any other status opens the HTML5 page with flag 3.
			if(bean.getStatus().equals("WaitResponse")|| bean.getStatus().equals("WaitOther") || bean.getStatus().equals("Backing") || bean.getStatus().equals("BackOk")|| bean.getStatus().equals("OverTime")){
				in.setClass(this,WBAcceptMatchDetailActivity.class);
				in.putExtra("status",bean.getStatus());
				in.putExtra("weid", bean.getWeid());
				in.putExtra("war_teamname",identity);	
			}else{
				in.setClass(this, WBShareHTML5Activity.class);
				in.putExtra("h5flag", 3);
				in.putExtra("weid",bean.getWeid());
				// For example, war name Cup and race name Final give the title Cup-Final, and team
				// names A and B give the content AVSB.
				in.putExtra("title", bean.getWarName()+"-"+bean.getRaceName());
				in.putExtra("content", bean.getT1Name()+"VS"+bean.getT2Name());
			}
		}else{
			WBBaseGroupItem item = mActiveAdapter.getDataSource().get(position);
			if(item.type == WBBaseGroupItem.SECTION){
				return;
			}
			WBTeamScheduleEventBean bean = (WBTeamScheduleEventBean) item.object;
			in.setClass(this, WBShareHTML5Activity.class);
			// Activities always open the HTML5 page with flag 2, passing teid and the whole bean.
			in.putExtra("h5flag", 2);
			in.putExtra("war_teid", bean.getTeid());
			in.putExtra("team_schedule",bean);
		}
		startActivity(in);
	}
	
	/**
	 * 球队活动按创建日期分组，分组项类型为2，子项类型为0
	 * */
	private void checkTeamScheduleData(List<WBTeamScheduleEventBean>list,String isFirst,int page){
		LogUtils.e("Lenght===>"+list.size());
		List<String>listD=new ArrayList<String>();
		List<WBTeamScheduleListItem>groupsList=new ArrayList<WBTeamScheduleListItem>();
		for (WBTeamScheduleEventBean bean : list) {
			// First pass collects the distinct creation dates in order of first appearance, which
			// fixes the order of the sections.
			if(!listD.contains(bean.getCreateDate())){
				listD.add(bean.getCreateDate());
			}
		}
		//大组建
		for(String d : listD){
			WBTeamScheduleListItem item = new WBTeamScheduleListItem();
			item.setGroup(d);
			groupsList.add(item);
		}
		//小组建
		for(WBTeamScheduleListItem bean : groupsList){
			// Each date scans the whole list again, so the beans within a group keep their list
			// order.
			List<WBTeamScheduleEventBean>beans = new ArrayList<WBTeamScheduleEventBean>();
			for(WBTeamScheduleEventBean teamSchedule : list){
				if(teamSchedule.getCreateDate().equals(bean.getGroup())){
					beans.add(teamSchedule);
				}
			}
			bean.setData(beans);
		}
		
		// Flattens the groups into rows: each date becomes one SECTION row holding the date
		// string, followed by ITEM rows holding its beans. For example, beans dated A, B, A give
		// [SECTION A, bean1, bean3, SECTION B, bean2].
		mListData = new ArrayList<WBBaseGroupItem>();
		for(WBTeamScheduleListItem item : groupsList){
			WBBaseGroupItem section = new WBBaseGroupItem(WBBaseGroupItem.SECTION,item.getGroup());
			mListData.add(section);
			LogUtils.e("大分组：====》"+item.getGroup());
			for(WBTeamScheduleEventBean event : item.getData()){
				WBBaseGroupItem i = new WBBaseGroupItem(WBBaseGroupItem.ITEM,event);
				mListData.add(i);
				LogUtils.e("小分组：===》"+event.getContent());

			}

		}
		// Only on the initial load, finds the section row for the isFirst date. The dates are
		// distinct, so at most one row matches.
		if (page==0){
			for(int i = 0 ; i < mListData.size() ; i++){
				if(mListData.get(i).type == WBBaseGroupItem.SECTION){
					String group = (String) mListData.get(i).object;
					if(isFirst.equals(group)){
						firstPosition = i;
						LogUtils.e("球队活动日程分组--->"+firstPosition+"--->"+mListData.get(i).object);
					}
				}
			}
		}

	}

	/**
	 * Same grouping as checkTeamScheduleData, for match beans. mListData is rebuilt from the whole
	 * list, dates keep first-appearance order, and on page 0 firstPosition is set to the section
	 * matching isFirst.
	 */
	private void checkTeamCompetitionData(List<WBTeamCompetitionBean>list,String isFirst,int page){
		LogUtils.e("Lenght===>"+list.size());
		List<String>listD=new ArrayList<String>();
		List<WBTeamCompetitionListItem>groupsList=new ArrayList<WBTeamCompetitionListItem>();
		for (WBTeamCompetitionBean bean : list) {
			if(!listD.contains(bean.getCreateDate())){
				listD.add(bean.getCreateDate());
			}
		}
		//大组建
		for(String d : listD){
			WBTeamCompetitionListItem item = new WBTeamCompetitionListItem();
			item.setGroup(d);
			groupsList.add(item);
		}
		//小组建
		for(WBTeamCompetitionListItem bean : groupsList){
			List<WBTeamCompetitionBean>beans = new ArrayList<WBTeamCompetitionBean>();
			for(WBTeamCompetitionBean teamCompetition : list){
				if(teamCompetition.getCreateDate().equals(bean.getGroup())){
					beans.add(teamCompetition);
				}
			}
			bean.setData(beans);
		}

		mListData = new ArrayList<WBBaseGroupItem>();
		for(WBTeamCompetitionListItem item : groupsList){
			WBBaseGroupItem section = new WBBaseGroupItem(WBBaseGroupItem.SECTION,item.getGroup());
			mListData.add(section);
			LogUtils.e("大分组：====》"+item.getGroup());
			for(WBTeamCompetitionBean competition : item.getData()){
				WBBaseGroupItem i = new WBBaseGroupItem(WBBaseGroupItem.ITEM,competition);
				mListData.add(i);
				LogUtils.e("小分组：===》"+competition.getWarName());
			}
		}
		if (page==0){
			for(int i = 0 ; i < mListData.size() ; i++){
				if(mListData.get(i).type == WBBaseGroupItem.SECTION){
					String group = (String) mListData.get(i).object;
					if(isFirst.equals(group)){
						firstPosition = i;
						LogUtils.e("球队比赛日程分组--->"+firstPosition+"--->"+mListData.get(i).object);
					}
				}
			}
		}

	}
	
}
