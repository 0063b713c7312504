/*
 * Shows a competition's match schedule as a pinned-section list, with matches grouped under their
 * creation date. The first load asks for page 0, using the round and group ids that WBWarsActivity
 * holds in static fields. Pulling down fetches pages -1, -2, … and prepends them to
 * competitionList; pulling up fetches 1, 2, … and appends them. After each non-empty reply
 * checkTeamCompetitionData regroups the whole accumulated list into mListData for the adapter, and
 * on page 0 the list scrolls to the section named by the server's isFirst. Tapping a match opens a
 * detail screen or a web page, depending on its status.
 */
package com.ixvora.android.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.telvanex.toast.SFSToast;
import com.telvanex.utils.LogUtils;
import com.ixvora.android.R;
import com.ixvora.android.activitys.WBBaseFragment;
import com.ixvora.android.activitys.commons.WBShareHTML5Activity;
import com.ixvora.android.activitys.wars.WBAcceptMatchDetailActivity;
import com.ixvora.android.activitys.wars.WBRaceListActivity;
import com.ixvora.android.activitys.wars.WBWarsActivity;
import com.ixvora.android.adapters.WBTeamScheduleMatchAdapter;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBBaseMode;
import com.ixvora.android.bean.WBTeamCompetitionBean;
import com.ixvora.android.bean.WBTeamCompetitionData;
import com.ixvora.android.bean.WBTeamIdentityBean;
import com.ixvora.android.config.WBConstant;
import com.ixvora.android.customviews.WBPinnedSectionListView;
import com.ixvora.android.customviews.refreshview.SwipyRefreshLayout;
import com.ixvora.android.customviews.refreshview.SwipyRefreshLayoutDirection;
import com.ixvora.android.datastruts.WBBaseGroupItem;
import com.ixvora.android.datastruts.WBTeamCompetitionListItem;
import com.ixvora.android.handler.WBScreenCompetitionListHandler;
import com.ixvora.android.http.HttpConnect;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛事-比赛日程页面
 * 
 */
public class WBWarScheduleFragment extends WBBaseFragment implements
		SwipyRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {

	private View mContainer;

	private SwipyRefreshLayout mRefreshContainer;

	private WBPinnedSectionListView mWarListView;

	private WBTeamScheduleMatchAdapter mMatchAdapter;

	private String mSgid, mTid;

	/**
	 * Flattened rows, rebuilt on each reply: one SECTION row per date followed by ITEM rows for
	 * its matches.
	 */
	private List<WBBaseGroupItem> mListData;

	/**
	 * 信息分页
	 */
	private int mEventPage = 0;// 比赛日程分页查询--数据加载第一页

	/**
	 * Page for the next pull down; starts at -1, goes down after each request and is reset by
	 * onActivityResult.
	 */
	private int mCompetitionPageTop = -1;// 球队比赛日程分页查询--刷新--上一页赛事

	/**
	 * Page for the next pull up; starts at 1, goes up after each request and is reset by
	 * onActivityResult.
	 */
	private int mCompetitionPageDown = 1;// 球队比赛日程分页查询--刷新--下一页赛事

	/**
	 * Every match loaded so far, earliest page first; each reply is merged in and the whole list
	 * regrouped.
	 */
	private List<WBTeamCompetitionBean> competitionList = new ArrayList<WBTeamCompetitionBean>();

	/**
	 * Read once from the host activity and passed to the detail screen as war_teamname.
	 */
	private WBTeamIdentityBean identity;

	/**
	 * Index in mListData of the section equal to isFirst; set only for page 0 and used to scroll
	 * after that load.
	 */
	private int firstPosition;// 滑动到指定定位

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mContainer = inflater.inflate(R.layout.war_schedule_fragment, null);
		Bundle bundle = getArguments();
		if (bundle != null
				&& bundle.getSerializable(WBConstant.INTENT_EVENTSGID) != null) {
			mSgid = bundle.getString(WBConstant.INTENT_EVENTSGID);
		}
		// The cast means this fragment only works inside WBWarsActivity.
		identity = ((WBWarsActivity) getActivity()).getIdentityBean();
		initView();
		loadData();
		return mContainer;
	}

	/**
	 * 初始化UI
	 */
	private void initView() {
		mRefreshContainer = (SwipyRefreshLayout) mContainer
				.findViewById(R.id.refresh_contanier);
		mRefreshContainer.setOnRefreshListener(this);
		mWarListView = (WBPinnedSectionListView) mContainer
				.findViewById(R.id.war_schedule_listview);
		mWarListView.setOnItemClickListener(this);
		// Starts empty; rows arrive through appendToList after each reply.
		mMatchAdapter = new WBTeamScheduleMatchAdapter(getActivity());
		mWarListView.setAdapter(mMatchAdapter);
	}

	/**
	 * 加载数据
	 */
	private void loadData() {
		getScreenCompetition(mSgid, WBWarsActivity.raceRid,
				WBWarsActivity.raceRgid, mEventPage);

	}

	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
		// Each counter moves after its request, so the first pull down asks for page -1 and the
		// first pull up asks for page 1.
		if (direction == SwipyRefreshLayoutDirection.TOP) {
			// 刷新--获取上一页数据
			getScreenCompetition(mSgid, WBWarsActivity.raceRid,
					WBWarsActivity.raceRgid, mCompetitionPageTop);
			// The counter moves whatever the reply, so a failed or empty page is not asked for
			// again on the next pull.
			mCompetitionPageTop = mCompetitionPageTop - 1;
		} else {
			// 刷新--获取下一页数据
			getScreenCompetition(mSgid, WBWarsActivity.raceRid,
					WBWarsActivity.raceRgid, mCompetitionPageDown);
			mCompetitionPageDown = mCompetitionPageDown + 1;
		}

	}

	/**
	 * 比赛日程信息查询
	 * 
	 * @param sgid
	 *            赛事编号
	 * @param rid
	 *            赛程编号
	 * @param rgid
	 *            赛事小组编号
	 * @param pageNo
	 *            分页
	 */
	private void getScreenCompetition(String sgid, String rid, String rgid,
			final int pageNo) {
		// Every callback closes this dialog and stops the refresh spinner.
		showDialog();
		HttpConnect.getInstance().post(WBApplication.getContext(),
				new WBScreenCompetitionListHandler(sgid, rid, rgid, pageNo, "") {

					@Override
					public void onSuccess(WBBaseMode baseMode) {
						dismissDialog();
						mRefreshContainer.setRefreshing(false);
						WBTeamCompetitionData data = (WBTeamCompetitionData) baseMode;
						if (data.getData().getList() != null
								&& data.getData().getList().size() != 0) {
							// Pages below 1 (0 and the negative pull-down pages) go to the front,
							// higher pages to the end; e.g. page 0 gives [m5,m6], then page -1
							// gives [m3,m4], and the list becomes [m3,m4,m5,m6].
							if (pageNo < 1) {// 刷新--获取上一页赛事数据
								competitionList.addAll(0, data.getData()
										.getList());
							} else {// 刷新--获取下一页赛事数据
								competitionList.addAll(data.getData().getList());
							}
							// The whole accumulated list is regrouped, not just the new page,
							// before mListData is handed to the adapter.
							checkTeamCompetitionData(competitionList, data.getData()
									.getIsFirst(), pageNo);
							mMatchAdapter.appendToList(mListData);
							mMatchAdapter.notifyDataSetChanged();
							// Only page 0 scrolls, both on first load and on the reload after
							// onActivityResult.
							if (pageNo == 0) {// 页面数据显示到当前时间比赛赛事
								mWarListView.setSelection(firstPosition);
							}
						} else {
							// An empty or missing page leaves all lists unchanged.
							SFSToast.TextToast(getActivity(),
									R.string.toast_nomoredata);
						}

					}

					@Override
					public void onFailure(int statusCode, String responseString) {
						dismissDialog();
						mRefreshContainer.setRefreshing(false);
						WBApplication.handlerFailure(getActivity(), statusCode,
								responseString);
					}

					@Override
					public void onConnectionErr() {
						dismissDialog();
						mRefreshContainer.setRefreshing(false);
					}

				});

	}

	/**
	 * 处理拿到的比赛信息
	 * 
	 * @param list
	 * @param isFirst
	 * @param pageNo
	 */
	private void checkTeamCompetitionData(List<WBTeamCompetitionBean> list,
			String isFirst, int pageNo) {
		// Groups in three passes: distinct creation dates in first-seen order, one group per date,
		// then each group filled by scanning the whole list.
		LogUtils.e("Lenght===>" + list.size());
		List<String> listD = new ArrayList<String>();// 保存完成日期
		List<WBTeamCompetitionListItem> groupsList = new ArrayList<WBTeamCompetitionListItem>();
		for (WBTeamCompetitionBean bean : list) {
			if (!listD.contains(bean.getCreateDate())) {
				listD.add(bean.getCreateDate());
			}
		}

		for (String d : listD) {
			WBTeamCompetitionListItem item = new WBTeamCompetitionListItem();
			item.setGroup(d);
			groupsList.add(item);
		}

		for (WBTeamCompetitionListItem bean : groupsList) {
			List<WBTeamCompetitionBean> beans = new ArrayList<WBTeamCompetitionBean>();
			for (WBTeamCompetitionBean teamCompetition : list) {
				if (teamCompetition.getCreateDate().equals(bean.getGroup())) {
					beans.add(teamCompetition);
				}
			}
			bean.setData(beans);
		}
		// Flattens the groups, e.g. matches dated A, A, B become [A, m1, m2, B, m3].
		mListData = new ArrayList<WBBaseGroupItem>();
		for (WBTeamCompetitionListItem item : groupsList) {
			WBBaseGroupItem section = new WBBaseGroupItem(WBBaseGroupItem.SECTION, item.getGroup());
			mListData.add(section);
			LogUtils.e("大分组：====》" + item.getGroup());
			for (WBTeamCompetitionBean competition : item.getData()) {
				WBBaseGroupItem i = new WBBaseGroupItem(WBBaseGroupItem.ITEM, competition);
				mListData.add(i);
				LogUtils.e("小分组：===》" + competition.getWarName());
			}

		}

		// Dates are distinct, so at most one section matches isFirst; if none does, firstPosition
		// keeps its previous value, which is 0 at first.
		if (pageNo == 0) {
			for (int i = 0; i < mListData.size(); i++) {
				if (mListData.get(i).type == WBBaseGroupItem.SECTION) {
					String group = (String) mListData.get(i).object;
					if (isFirst.equals(group)) {
						firstPosition = i;
						LogUtils.e("球队比赛日程分组--->" + firstPosition + "--->"
								+ mListData.get(i).object);
					}
				}
			}
		}
		dismissDialog();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 1006 discards all loaded matches, restarts the page counters and reloads
		// page 0.
		if (resultCode == WBRaceListActivity.WBRACELIST_RESULT) {
			if (competitionList != null) {
				competitionList.clear();
			}
			mCompetitionPageTop = -1;
			mCompetitionPageDown = 1;
			// 刷新数据
			getScreenCompetition(mSgid, WBWarsActivity.raceRid,
					WBWarsActivity.raceRgid, mEventPage);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		Intent intent = new Intent();
		// Positions index the adapter's rows directly, and tapping a section row does nothing.
		WBBaseGroupItem item = mMatchAdapter.getDataSource()
				.get(position);
		if (item.type != WBBaseGroupItem.SECTION) {
			WBTeamCompetitionBean bean = (WBTeamCompetitionBean) item.object;
			// The five listed states open the detail screen with status, weid and identity; any
			// other status opens the web screen with flag 3, a war-race title and a team-VS-team
			// line.
			if(bean.getStatus().equals("WaitResponse") || bean.getStatus().equals("WaitOther") || bean.getStatus().equals("Backing")
					|| bean.getStatus().equals("BackOk") || bean.getStatus().equals("OverTime")){
				intent.setClass(getActivity(), WBAcceptMatchDetailActivity.class);
				intent.putExtra("status",bean.getStatus());
				intent.putExtra("weid",bean.getWeid());
				intent.putExtra("war_teamname",identity);
			}else{
				intent.setClass(getActivity(), WBShareHTML5Activity.class);
				intent.putExtra("h5flag",3);
				intent.putExtra("weid",bean.getWeid());
				intent.putExtra("title",bean.getWarName()+"-"+bean.getRaceName());
				intent.putExtra("content",bean.getT1Name() + "VS" + bean.getT2Name());
			}

			startActivity(intent);
		}
	}

}
