/*
 * Lists teams that can be invited as opponents, ten per request, with a search box in a list
 * header. "weid" and "wecode" come from the intent: weid goes into every request, and both are
 * handed to the adapter. A search or a pull from the top resets to page 1, and a pull from the
 * bottom moves to the next page. Every path loads through onLoadData with the current page and
 * search text. Close and back return RESULT_OK, which makes the order detail screen that opened
 * this one with request 500 finish as well.
 */
package com.ixvora.android.activitys.wars;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.telvanex.toast.SFSToast;
import com.ixvora.android.R;
import com.ixvora.android.activitys.WBTokenBaseActivity;
import com.ixvora.android.adapters.WBMatchInviteOpponentsAdapter;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBBaseMode;
import com.ixvora.android.bean.WBTeamsList;
import com.ixvora.android.customviews.refreshview.SwipyRefreshLayout;
import com.ixvora.android.customviews.refreshview.SwipyRefreshLayoutDirection;
import com.ixvora.android.handler.WBTeamOpponentsHandler;
import com.ixvora.android.http.HttpConnect;

/**
 * @ClassName: WBMatchInviteOpponentsActivity
 * @Description: (我发布的约战)邀请对手
 */
public class WBMatchInviteOpponentsActivity extends WBTokenBaseActivity implements View.OnClickListener,
SwipyRefreshLayout.OnRefreshListener{
	
	private EditText mSearchKeyEdit;
	private Button mSearchButton;
	private ListView mTeamsListView;
	private SwipyRefreshLayout mRefreshContainer;
	private WBMatchInviteOpponentsAdapter mAdapter;
	
	private String mWeid;
	private String mWecode;
	
	/**
	 * Page numbers start at 1, and page 1 is the one that replaces rows rather than appending
	 * them.
	 */
	private int mPage = 1;
	private Activity mActivity = this;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_btn:
			// An empty or blank keyword is rejected here; pull refreshes load with whatever text
			// the box holds, including none.
			if(mSearchKeyEdit.getText().toString().trim().length() <= 0){
				SFSToast.TextToast(mActivity, getString(R.string.toast_input_team_name));
				return;
			}
			mPage = 1;
			onLoadData();
			break;
		case R.id.title_left_tv:
			setResult(Activity.RESULT_OK);
			finish();
			break;
		default:
			break;
		}
		
	}
	
	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
		// A top pull restarts at page 1, and each bottom pull adds one, e.g. two bottom pulls
		// after a first load request page 3.
		if(direction == SwipyRefreshLayoutDirection.TOP){
			mPage = 1;
		}else{
			mPage++;
		}
		onLoadData();
	}

	@Override
	public void onInitView() {
		setContentLayout(R.layout.activity_wbmatchinviteopponents);
		setTitle(getString(R.string.yaoduishou));
		getbtn_left().setVisibility(View.VISIBLE);
		getbtn_left().setText(getString(R.string.colse));
		
		Intent intent = getIntent();
		mWeid = intent.getStringExtra("weid");
		mWecode = intent.getStringExtra("wecode");
		
		mRefreshContainer = (SwipyRefreshLayout) findViewById(R.id.refresh_contanier);
		mTeamsListView = (ListView) findViewById(R.id.teams_listview);
		//设置头部
		View headerView = LayoutInflater.from(mActivity).inflate(R.layout.team_list_header, null);
		mSearchKeyEdit = (EditText) headerView.findViewById(R.id.search_key);
		mSearchButton = (Button) headerView.findViewById(R.id.search_btn);
		mTeamsListView.addHeaderView(headerView);
		mAdapter = new WBMatchInviteOpponentsAdapter(mActivity);
		mTeamsListView.setAdapter(mAdapter);
		// The adapter gets weid and wecode once, before any data has loaded.
		mAdapter.setData(mWeid, mWecode);
	}

	@Override
	public void onLoadData() {
		HttpConnect.getInstance().post(mActivity, 
				new WBTeamOpponentsHandler(mSearchKeyEdit.getText().toString().trim(), mWeid, String.valueOf(mPage), "10") {

			@Override
			public void onSuccess(WBBaseMode baseMode) {
				// Every callback turns off the refresh spinner so the next pull can start.
				mRefreshContainer.setRefreshing(false);
				WBTeamsList teamsList = (WBTeamsList) baseMode;
				// Page 1 replaces the list and later pages append to it. An empty page shows a toast.
				if(mPage == 1){
					mAdapter.getDataSource().clear();
					mAdapter.notifyDataSetChanged();
				}
				// A null or empty page shows the "no more data" toast and keeps the rows already
				// shown.
				if(teamsList.getData() == null || teamsList.getData().size() == 0){
					SFSToast.TextToast(mActivity, getString(R.string.toast_nomoredata));
				}else{
					mAdapter.getDataSource().addAll(teamsList.getData());
					mAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFailure(int statusCode, String responseString) {
				mRefreshContainer.setRefreshing(false);
				WBApplication.handlerFailure(mActivity, statusCode, responseString);
			}

			@Override
			public void onConnectionErr() {
				// Only this callback also dismisses the base dialog.
				dismissDialog();
				mRefreshContainer.setRefreshing(false);
			}
		});
	}

	@Override
	public void onBindingEvent() {
		getbtn_left().setOnClickListener(this);
		mSearchButton.setOnClickListener(this);
		mRefreshContainer.setOnRefreshListener(this);
	}

	@Override
	protected void handler(Message msg) {
		
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back reports RESULT_OK like the close button, so the order detail screen also closes
		// when this one does.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(Activity.RESULT_OK);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
