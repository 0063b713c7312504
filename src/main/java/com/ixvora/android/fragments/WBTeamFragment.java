/*
 * Shows the signed-in user's team as a header with its logo, name and shortcuts, above a schedule
 * list of match and team events, and opens the right screen for each tap. onCreateView builds the
 * views and asks for the user's identity, and onResume asks for the team profile. A good profile
 * fills the header and then requests the schedule, whose reply replaces the list adapter. The
 * profile bean, team id, joined flag and identity bean are shared by the callbacks, the click
 * handlers and the intents they build.
 */
package com.ixvora.android.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvanex.toast.SFSToast;
import com.telvanex.utils.LogUtils;
import com.ixvora.android.R;
import com.ixvora.android.activitys.WBBaseFragment;
import com.ixvora.android.activitys.commons.WBShareHTML5Activity;
import com.ixvora.android.activitys.teams.WBCreateEditTeamActiveActivity;
import com.ixvora.android.activitys.teams.WBTeamDetailActivity;
import com.ixvora.android.activitys.teams.WBTeamHomeActivity;
import com.ixvora.android.activitys.teams.WBTeamScheduleActivity;
import com.ixvora.android.activitys.teams.WBTeamSquadActivity;
import com.ixvora.android.activitys.teams.WBTeamsActivity;
import com.ixvora.android.activitys.wars.WBAcceptMatchDetailActivity;
import com.ixvora.android.adapters.WBTeamScheduleAdapter;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBBaseMode;
import com.ixvora.android.bean.WBScheduleAndCompetitionData;
import com.ixvora.android.bean.WBTeamCompetitionBean;
import com.ixvora.android.bean.WBTeamIdentityBean;
import com.ixvora.android.bean.WBTeamIdentityData;
import com.ixvora.android.bean.WBTeamProfileBean;
import com.ixvora.android.bean.WBTeamProfileData;
import com.ixvora.android.bean.WBTeamScheduleEventBean;
import com.ixvora.android.config.WBConstant;
import com.ixvora.android.customviews.WBCircleImageView;
import com.ixvora.android.customviews.WBEmptyView;
import com.ixvora.android.customviews.floatingactionbutton.FloatingActionButton;
import com.ixvora.android.customviews.refreshview.SwipyRefreshLayout;
import com.ixvora.android.customviews.refreshview.SwipyRefreshLayoutDirection;
import com.ixvora.android.handler.WBGetTeamProfileHandler;
import com.ixvora.android.handler.WBIdentityHandler;
import com.ixvora.android.handler.WBTeamScheduleListHandler;
import com.ixvora.android.http.HttpConnect;
import com.ixvora.android.utils.WBModelCheckUtils;

import java.util.ArrayList;
import java.util.List;

public class WBTeamFragment extends WBBaseFragment implements SwipyRefreshLayout.OnRefreshListener,
		View.OnClickListener, AdapterView.OnItemClickListener {

	private RelativeLayout mContainer;
	private View mHeaderView;
	private View mFooterView;
	private ListView mTeamScheduleListView;
	private WBCircleImageView mTeamIconImage;
	private TextView mTeamNameText;
	private RelativeLayout mTeamSquadRelay;
	private RelativeLayout mTeamHomeRelay;
	private RelativeLayout mMoreView;
	/**
	 * Stays null until the first non-empty schedule reply, so every clear of its rows checks for
	 * null first.
	 */
	private WBTeamScheduleAdapter mAdapter;
	private List<String> mLists = new ArrayList<String>();

	private FloatingActionButton mFloatBtn;

	private SwipyRefreshLayout mSwipyRefreshLayout;
	private WBTeamProfileBean mTeamBean;
	/**
	 * Set only by initTeamViewWithData; tapping the logo or name opens the team detail when true
	 * and the team list when false.
	 */
	private boolean isJoinTeam;
	/**
	 * Copied from the profile bean and sent as the team id to the home and detail screens.
	 */
	private String tid;
	/**
	 * Filled by the identity reply; it is passed to the schedule and match detail screens.
	 */
	private WBTeamIdentityBean wbTeamIdentityBean;
	private WBEmptyView mEmptyView;
	/**
	 * Result code that makes onActivityResult reload the identity.
	 */
	public static final int RESULT = 1003;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mContainer = (RelativeLayout) inflater.inflate(
				R.layout.home_team_fragment, null);
		// Profile and schedule callbacks dismiss this dialog; identity callbacks do not.
		showDialog();
		initView();
		// Fetches only the identity; the profile and schedule load in onResume, which runs after
		// onCreateView.
		loadData();
		return mContainer;
	}

	/**
	 * 初始化view
	 */
	private void initView() {
		mSwipyRefreshLayout = (SwipyRefreshLayout) mContainer
				.findViewById(R.id.refresh_contanier);
		mTeamScheduleListView = (ListView) mContainer
				.findViewById(R.id.team_schedule_listview);
		mHeaderView = LayoutInflater.from(WBApplication.getContext()).inflate(
				R.layout.team_header_view, null);
		mEmptyView = (WBEmptyView) mHeaderView.findViewById(R.id.empty_view);
		mEmptyView.setmEmptyMessageText("还没有任何日程");
		mTeamIconImage = (WBCircleImageView) mHeaderView
				.findViewById(R.id.team_icon);
		mTeamIconImage.setOnClickListener(this);
		mTeamNameText = (TextView) mHeaderView.findViewById(R.id.team_name);
		mTeamNameText.setOnClickListener(this);
		mTeamSquadRelay = (RelativeLayout) mHeaderView
				.findViewById(R.id.team_squad);
		mTeamSquadRelay.setOnClickListener(this);
		mTeamHomeRelay = (RelativeLayout) mHeaderView
				.findViewById(R.id.team_home);
		mTeamHomeRelay.setOnClickListener(this);

		mFooterView = LayoutInflater.from(getActivity()).inflate(
				R.layout.list_more_view, null);
		mMoreView = (RelativeLayout) mFooterView
				.findViewById(R.id.more_data_view);
		mMoreView.setOnClickListener(this);

		// The header is added before the adapter is set, so it takes list position 0 and
		// onItemClick shifts data rows by one.
		mTeamScheduleListView.addHeaderView(mHeaderView);
		mTeamScheduleListView.setAdapter(mAdapter);
		mSwipyRefreshLayout.setOnRefreshListener(this);

		mFloatBtn = (FloatingActionButton) mContainer
				.findViewById(R.id.fabButton);
		mFloatBtn.attachToListView(mTeamScheduleListView);
		mFloatBtn.setOnClickListener(this);
		mFooterView.setOnClickListener(this);
		mTeamScheduleListView.setOnItemClickListener(this);
	}

	private void loadData() {
		getIdentity();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so returning from another screen reloads the header and, through
		// it, the schedule.
		getTeamProfile();
	}

	private void initTeamViewWithData() {
		// A valid profile means the user belongs to a team; otherwise the header switches to a
		// join prompt.
		if (WBModelCheckUtils.checkModelData(mTeamBean)) {
			ImageLoader.getInstance().displayImage(mTeamBean.getLogo(),
					mTeamIconImage, WBApplication.options);
			mTeamNameText.setText(mTeamBean.getTname());
			tid = mTeamBean.getTid();
			// The schedule is requested only after the profile has supplied a team id.
			getTeamScheduleList(tid);
			isJoinTeam = true;
		} else {
			ImageLoader.getInstance().displayImage(
					"drawable://2130903060",
					mTeamIconImage, WBApplication.options);
			isJoinTeam = false;
			mTeamNameText.setText(R.string.team_add_join);
			// Clears rows and footer from a team the user may have left; the adapter exists only
			// after a schedule loaded.
			if (mAdapter != null) {
				mAdapter.getData().clear();
				mAdapter.notifyDataSetChanged();
				mTeamScheduleListView.removeFooterView(mFooterView);
			}
		}
	}

	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
		dismissDialog();
		// Only a pull from the top reloads; it goes through the profile, which then reloads the
		// schedule.
		if (direction == SwipyRefreshLayoutDirection.TOP) {
			getTeamProfile();
		}
	}

	private void toTeamSquad() {
		// onClick makes the squad row unclickable before calling this method, so each exit turns
		// clicking back on.
		if (mTeamBean == null) {
			SFSToast.TextToast(getActivity(),
					getString(R.string.toast_create_team));
			mTeamSquadRelay.setClickable(true);
			return;
		}
		Intent intent = new Intent(WBApplication.getContext(),
				WBTeamSquadActivity.class);
		intent.putExtra("teamid", mTeamBean.getTid());
		getActivity().startActivity(intent);
		mTeamSquadRelay.setClickable(true);
	}

	private void toTeamList() {
		Intent intent = new Intent(getActivity(), WBTeamsActivity.class);
		getActivity().startActivity(intent);
	}

	private void toTeamHome() {
		if (mTeamBean == null) {
			SFSToast.TextToast(getActivity(),
					getString(R.string.toast_create_team));
			return;
		}
		Intent intent = new Intent(getActivity(), WBTeamHomeActivity.class);
		intent.putExtra(WBConstant.INTENT_TEAMID, tid);
		getActivity().startActivity(intent);
	}

	private void toTeamSchedule() {
		Intent intent = new Intent(getActivity(), WBTeamScheduleActivity.class);
		intent.putExtra("teamid", mTeamBean.getTid());
		intent.putExtra("identity", wbTeamIdentityBean);
		getActivity().startActivity(intent);
	}

	private void toCreateTeamActive() {
		if (mTeamBean == null) {
			SFSToast.TextToast(getActivity(),
					getString(R.string.toast_create_team));
			return;
		}
		Intent intent = new Intent(getActivity(),
				WBCreateEditTeamActiveActivity.class);
		intent.putExtra("teamid", mTeamBean.getTid());
		startActivity(intent);
	}

	private void toTeamDetailActive() {
		Intent intent = new Intent(getActivity(), WBTeamDetailActivity.class);
		intent.putExtra(WBConstant.INTENT_TEAMID, tid);

		startActivity(intent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		LogUtils.e("======id" + view.getId());
		// Position 0 is the header; a tap there opens the team detail only when the clicked view
		// has an id.
		if (position == 0) {
			if (view.getId() != View.NO_ID) {
				toTeamDetailActive();
			}
		} else {
			Intent intent = new Intent();
			LogUtils.e("Status===========>"
					+ mAdapter.getData().get(position - 1).getType());
			// Rows of type "W" carry a war event, and every other type carries a team event.
			if (mAdapter.getData().get(position - 1).getType().equals("W")) {
				WBTeamCompetitionBean bean = mAdapter.getData()
						.get(position - 1).getWarEvent();
				// These five statuses open the accept-match detail; any other status opens the
				// shared web page with flag 3.
				if (bean.getStatus().equals("WaitResponse")
						|| bean.getStatus().equals("WaitOther")
						|| bean.getStatus().equals("Backing")
						|| bean.getStatus().equals("BackOk")
						|| bean.getStatus().equals("OverTime")) {

					intent.setClass(getActivity(),
							WBAcceptMatchDetailActivity.class);
					intent.putExtra("status", bean.getStatus());
					intent.putExtra("weid", bean.getWeid());
					intent.putExtra("war_teamname", wbTeamIdentityBean);

				} else {
					intent.setClass(getActivity(), WBShareHTML5Activity.class);
					intent.putExtra("h5flag", 3);
					intent.putExtra("weid", bean.getWeid());
					// For a war named "Cup" and a race named "Final" the title becomes
					// "Cup-Final", and teams "A" and "B" give the content "AVSB".
					intent.putExtra("title", bean.getWarName()
							+ "-" + bean.getRaceName());
					intent.putExtra("content", bean.getT1Name()
							+ "VS" + bean.getT2Name());

				}

			} else {
				WBTeamScheduleEventBean bean = mAdapter.getData()
						.get(position - 1).getTeamEvent();
				intent.setClass(getActivity(), WBShareHTML5Activity.class);
				// Team events use web page flag 2 and also pass the whole event bean.
				intent.putExtra("h5flag", 2);
				intent.putExtra("war_teid", bean.getTeid());
				intent.putExtra("team_schedule", bean);
			}
			startActivity(intent);
		}

	}

	/**
	 * 获取球队信息
	 * **/
	private void getTeamProfile() {
		showDialog();
		HttpConnect.getInstance().post(WBApplication.getContext(),
				new WBGetTeamProfileHandler() {

					@Override
					public void onSuccess(WBBaseMode baseMode) {
						dismissDialog();
						WBTeamProfileData data = (WBTeamProfileData) baseMode;
						// The bean may be empty or invalid; initTeamViewWithData decides between
						// the team view and the join prompt.
						mTeamBean = data.getData();
						initTeamViewWithData();
						// Stops the pull-to-refresh spinner after a swipe.
						mSwipyRefreshLayout.setRefreshing(false);

					}

					@Override
					public void onFailure(int statusCode, String responseString) {
						dismissDialog();
						mSwipyRefreshLayout.setRefreshing(false);
						WBApplication.handlerFailure(getActivity(),
								statusCode, responseString);
					}

					@Override
					public void onConnectionErr() {
						dismissDialog();
						mSwipyRefreshLayout.setRefreshing(false);
					}
				});
	}

	/**
	 * 获取身份
	 * */
	private void getIdentity() {

		HttpConnect.getInstance().post(WBApplication.getContext(),
				new WBIdentityHandler() {
					@Override
					public void onSuccess(WBBaseMode baseMode) {
						mSwipyRefreshLayout.setRefreshing(false);
						WBTeamIdentityData data = (WBTeamIdentityData) baseMode;
						wbTeamIdentityBean = data.getData();
						// The add button shows only when the identity's Chinese label equals one
						// of the two listed values; any other label hides it.
						if (!data.getData().getIdentity_CN().equals("经理人")
								&& !data.getData().getIdentity_CN()
										.equals("队长")) {
							mFloatBtn.setVisibility(View.GONE);
							return;
						}
						mFloatBtn.setVisibility(View.VISIBLE);

					}

					@Override
					public void onFailure(int statusCode, String responseString) {
						mSwipyRefreshLayout.setRefreshing(false);
						WBApplication.handlerFailure(getActivity(),
								statusCode, responseString);
					}

					@Override
					public void onConnectionErr() {
						mSwipyRefreshLayout.setRefreshing(false);
					}
				});

	}

	/**
	 * 获取赛程列表
	 */
	private void getTeamScheduleList(String tid) {
		HttpConnect.getInstance().post(WBApplication.getContext(),
				new WBTeamScheduleListHandler(tid) {

					@Override
					public void onSuccess(WBBaseMode baseMode) {
						dismissDialog();
						WBScheduleAndCompetitionData bean = (WBScheduleAndCompetitionData) baseMode;
						// A null or empty list shows the empty view and clears the rows and the
						// footer of an earlier schedule.
						if (bean.getData() == null || bean.getData().size() == 0) {
							mEmptyView.setVisibility(View.VISIBLE);
							if (mAdapter != null) {
								mAdapter.getData().clear();
								mAdapter.notifyDataSetChanged();
								mTeamScheduleListView.removeFooterView(mFooterView);
							}
						} else {
							// Each non-empty reply builds a new adapter, dropping any rows from
							// the earlier load.
							mAdapter = new WBTeamScheduleAdapter(
									WBApplication.getContext(), bean.getData());
							mTeamScheduleListView.setAdapter(mAdapter);
							// Removing before adding keeps a single footer when the schedule loads
							// more than once.
							mTeamScheduleListView.removeFooterView(mFooterView);
							mTeamScheduleListView.addFooterView(mFooterView);
							mEmptyView.setVisibility(View.GONE);
						}
					}

					@Override
					public void onFailure(int statusCode, String responseString) {
						dismissDialog();
						WBApplication.handlerFailure(getActivity(),
								statusCode, responseString);
					}

					@Override
					public void onConnectionErr() {
						dismissDialog();
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.team_name:
		case R.id.team_icon:
			if (isJoinTeam) {
				toTeamDetailActive();
			} else {
				toTeamList();
			}
			break;

		case R.id.fabButton:
			toCreateTeamActive();
			break;
		case R.id.team_squad:
			// Blocks a second tap until toTeamSquad turns clicking back on.
			mTeamSquadRelay.setClickable(false);
			toTeamSquad();
			break;
		case R.id.team_home:
			toTeamHome();
			break;
		case R.id.more_data_view:
			toTeamSchedule();
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only this result code triggers the reload, and loadData fetches the identity alone.
		if (RESULT == resultCode) {
			loadData();
		}
	}
}
