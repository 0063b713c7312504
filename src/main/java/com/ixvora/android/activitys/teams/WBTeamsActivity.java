/*
 * Shows a searchable, pageable list of teams. Each load posts a team search through HttpConnect
 * for the current keyword and page. A page 1 result builds a new adapter that replaces the list,
 * and later pages are appended to the existing adapter. Pulling down from the top goes back to
 * page 1, and pulling up asks for the next page. The floating button opens team creation, and a
 * child screen returning RESULT closes this one too.
 */
package com.ixvora.android.activitys.teams;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.ixvora.android.R;
import com.ixvora.android.activitys.WBTokenBaseActivity;
import com.ixvora.android.adapters.WBTeamsListAdapter;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBBaseMode;
import com.ixvora.android.bean.WBTeamProfileBean;
import com.ixvora.android.bean.WBTeamsList;
import com.ixvora.android.customviews.floatingactionbutton.FloatingActionButton;
import com.ixvora.android.customviews.refreshview.SwipyRefreshLayout;
import com.ixvora.android.customviews.refreshview.SwipyRefreshLayoutDirection;
import com.ixvora.android.handler.WBSearchTeamsHandler;
import com.ixvora.android.http.HttpConnect;

import java.util.ArrayList;
import java.util.List;

public class WBTeamsActivity extends WBTokenBaseActivity implements
		SwipyRefreshLayout.OnRefreshListener, View.OnClickListener {

	private ListView mTeamsListView;
	private SwipyRefreshLayout mRefreshContainer;
	private FloatingActionButton mFloatBtn;
	private EditText mSearchKeyEdit;
	private Button mSearchButton;
	private Activity mActivity = this;
	private WBTeamsListAdapter mAdapter;
	private List<WBTeamProfileBean> mListData;
	/**
	 * Next page to request, starting at 1. A search or a top pull resets it to 1, and a bottom
	 * pull moves it up by one.
	 */
	private int page = 1;
	/**
	 * Keyword shared by every load. It is null until the search button is pressed, so the first
	 * load and any refresh before that pass null as the team name.
	 */
	private String key;
	/**
	 * Result code a started screen can return to close this list as well. onActivityResult checks
	 * only this code and ignores the request code.
	 */
	public static final int RESULT = 10011;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT) {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_tv:
			finish();
			break;
		case R.id.fabButton:
			toCreateTeam();
			finish();
			break;
		case R.id.search_btn:
			// The keyword is captured here, so later refreshes and page pulls keep searching for
			// it rather than for whatever is typed into the box afterwards.
			key = mSearchKeyEdit.getText().toString();
			page = 1;
			searchTeams(key, page, "");
			break;
		default:
			break;
		}
	}

	private void toCreateTeam() {
		Intent intent = new Intent(mActivity, WBCreateEditTeamActivity.class);
		startActivity(intent);
	}

	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
		if (direction == SwipyRefreshLayoutDirection.TOP) {
			page = 1;
			searchTeams(key, page, "");
		} else {
			// Nothing is listed yet when the first load failed, so the pull loads page 1.
			page = mAdapter == null ? 1 : page + 1;
			searchTeams(key, page, "");
		}
	}

	@Override
	protected void handler(Message msg) {

	}

	@Override
	public void onInitView() {
		setContentLayout(R.layout.activity_wbteams);
		setTitle(getString(R.string.teams));
		setLeftBtnRes(R.mipmap.back);
		mRefreshContainer = (SwipyRefreshLayout) findViewById(R.id.refresh_contanier);
		mTeamsListView = (ListView) findViewById(R.id.teams_listview);
		mFloatBtn = (FloatingActionButton) findViewById(R.id.fabButton);
		// The search box and button sit in a list header, so they scroll with the teams and are
		// looked up through headerView, not the activity layout. The header is added before
		// searchTeams ever sets an adapter, which older ListView versions require.
		View headerView = LayoutInflater.from(mActivity).inflate(
				R.layout.team_list_header, null);
		mSearchKeyEdit = (EditText) headerView.findViewById(R.id.search_key);
		mSearchButton = (Button) headerView.findViewById(R.id.search_btn);
		mTeamsListView.addHeaderView(headerView);
		mFloatBtn.attachToListView(mTeamsListView);

	}

	@Override
	public void onLoadData() {
		// First load: page is still 1 and key is still null.
		searchTeams(key, page, "");
	}

	@Override
	public void onBindingEvent() {
		getbtn_left().setOnClickListener(this);
		mRefreshContainer.setOnRefreshListener(this);
		mSearchButton.setOnClickListener(this);
		mFloatBtn.setOnClickListener(this);
	}

	/**
	 * page is final so the callback can tell a first page from a later one. Every caller here
	 * passes an empty string as count.
	 */
	private void searchTeams(String tname, final int page, String count) {
		dialog.show();
		HttpConnect.getInstance().post(mActivity,
				new WBSearchTeamsHandler(tname, page, count) {

					@Override
					public void onSuccess(WBBaseMode baseMode) {
						// Each outcome (success, failure or connection error) stops the pull
						// spinner and hides the dialog, so a finished request never leaves the
						// screen blocked.
						mRefreshContainer.setRefreshing(false);
						WBTeamsList teamsList = (WBTeamsList) baseMode;
						// Each response gets a fresh list. On page 1 that list becomes the
						// adapter's data, and on later pages its items are appended through
						// appendToList.
						mListData = new ArrayList<WBTeamProfileBean>();
						mListData.addAll(teamsList.getData());
						if (page == 1) {
							mAdapter = new WBTeamsListAdapter(mActivity,
									mListData);
							mTeamsListView.setAdapter(mAdapter);
						} else {
							mAdapter.appendToList(mListData);
							mAdapter.notifyDataSetChanged();
						}
						dialog.dismiss();

					}

					@Override
					public void onFailure(int statusCode, String responseString) {
						dialog.dismiss();
						mRefreshContainer.setRefreshing(false);
						WBApplication.handlerFailure(mActivity, statusCode,
								responseString);
					}

					@Override
					public void onConnectionErr() {
						dialog.dismiss();
						mRefreshContainer.setRefreshing(false);
					}
				});
	}
}
