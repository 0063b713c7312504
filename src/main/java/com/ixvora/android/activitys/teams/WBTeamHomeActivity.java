/*
 * Lists a team's home courts in a swipe-menu list with pull-to-refresh paging. onLoadData reads
 * the team id and starts two requests: an identity request and page 1 of the court list. The
 * identity result shows the add button, and allows long-press deletion, only for a "经理人" or "队长"
 * of this team. A top pull reloads page 1 and replaces the list and adapter, while a bottom pull
 * fetches the next page and appends it. The loading, delete and add paths all change the shared
 * list, and mAdapter shows it.
 */
package com.ixvora.android.activitys.teams;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.telvanex.utils.LogUtils;
import com.ixvora.android.R;
import com.ixvora.android.activitys.WBTokenBaseActivity;
import com.ixvora.android.adapters.WBTeamHomeListAdapter;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBBaseMode;
import com.ixvora.android.bean.WBTeamCourtBean;
import com.ixvora.android.bean.WBTeamCourtData;
import com.ixvora.android.bean.WBTeamIdentityData;
import com.ixvora.android.config.WBConstant;
import com.ixvora.android.customviews.WBMessageDeletePopup;
import com.ixvora.android.customviews.floatingactionbutton.FloatingActionButton;
import com.ixvora.android.customviews.refreshview.SwipyRefreshLayout;
import com.ixvora.android.customviews.refreshview.SwipyRefreshLayoutDirection;
import com.ixvora.android.customviews.swipemenulistview.SwipeMenuListView;
import com.ixvora.android.handler.WBIdentityHandler;
import com.ixvora.android.handler.WBTeamCourtDeleteHandler;
import com.ixvora.android.handler.WBTeamCourtListHandler;
import com.ixvora.android.http.HttpConnect;

import java.util.ArrayList;
import java.util.List;

public class WBTeamHomeActivity extends WBTokenBaseActivity implements
		View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {

	/**
	 * Request code for the add-court screen, matched in onActivityResult.
	 */
	public static final int INTENT_ADD = 1005;
	private View mContainer;
	private SwipyRefreshLayout mRefreshContainer;
	private FloatingActionButton mFloatBtn;
	private SwipeMenuListView mHomesListView;
	private String tid;
	private Activity mActivity = this;
	private WBTeamHomeListAdapter mAdapter;
	/**
	 * Last requested page number; reset to 1 on start and on every top pull.
	 */
	private int page = 1;
	/**
	 * Null until a page-1 load succeeds; delete and add then change it in place before notifying
	 * the adapter.
	 */
	private List<WBTeamCourtBean> list;
	/**
	 * Null until the identity request succeeds; before that a long press offers nothing.
	 */
	private WBTeamIdentityData mIdentity;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fabButton:
			toCreateHome();
			break;
		case R.id.title_left_tv:
			this.finish();
			break;
		}
	}

	private void toCreateHome() {
		Intent toAdd = new Intent(this, WBTeamActiveLocationActivity.class);
		toAdd.putExtra(WBConstant.INTENT_TEAMID, tid);
		toAdd.putExtra(WBConstant.INTENT_SEARCH_TYPE, WBConstant.INTENT_CREATE_HOME);
		startActivityForResult(toAdd, INTENT_ADD);
	}

	@Override
	public void onInitView() {
		setContentLayout(R.layout.activity_wbteam_home);
		setTitle(getString(R.string.team_home));
		setLeftBtnRes(R.mipmap.back);
		mContainer = findViewById(R.id.container);
		mRefreshContainer = (SwipyRefreshLayout) findViewById(R.id.refresh_contanier);
		mHomesListView = (SwipeMenuListView) findViewById(R.id.team_home_listview);
		mFloatBtn = (FloatingActionButton) findViewById(R.id.fabButton);
		mFloatBtn.attachToListView(mHomesListView);
	}

	@Override
	public void onLoadData() {
		Intent intent = getIntent();
		if (intent.hasExtra(WBConstant.INTENT_TEAMID)) {
			tid = intent.getStringExtra(WBConstant.INTENT_TEAMID);
		}
		// An empty or missing id skips both requests and leaves the list empty.
		if (tid != null && !tid.equals("")) {
			getIdentity();
			teamHomeList(tid, page, "");
		}
	}

	@Override
	public void onBindingEvent() {
		getbtn_left().setOnClickListener(this);
		mFloatBtn.setOnClickListener(this);
		mRefreshContainer.setOnRefreshListener(this);
		mHomesListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// Deletion is offered only when the identity has loaded, the role is "经理人" or
				// "队长", and the identity's team id matches this team. Returning true uses up the
				// long press in every case, so no item click follows.
				if (mIdentity != null && (mIdentity.getData().getIdentity_CN().equals("经理人") || mIdentity.getData().getIdentity_CN().equals("队长")) && mIdentity.getData().getTid().equals(tid)) {
					WBMessageDeletePopup.getPopWindowInstance(mActivity).show(mContainer, new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// position is the row that was long-pressed; the popup closes straight
							// after the request is sent, not after it answers.
							deleteTeamHome(position);
							WBMessageDeletePopup.getPopWindowInstance(mActivity).dismiss();
						}
					});
				}
				return true;
			}
		});
	}

	@Override
	protected void handler(Message msg) {

	}

	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
		if (direction == SwipyRefreshLayoutDirection.TOP) {
			page = 1 ;
			teamHomeList(tid, page, "");
		}else{
			// Nothing is listed yet when the first load failed, so the pull loads page 1.
			page = mAdapter == null ? 1 : page + 1;
			teamHomeList(tid, page, "");
		}
	}

	private void deleteTeamHome(final int position){
		// The court id is read from the row now; on success the same position is removed locally
		// with no reload.
		HttpConnect.getInstance().post(mActivity, new WBTeamCourtDeleteHandler(list.get(position).getCourtId()) {
			
			@Override
			public void onSuccess(WBBaseMode baseMode) {
				list.remove(position);
				mAdapter.notifyDataSetChanged();
			}
			
			@Override
			public void onFailure(int statusCode, String responseString) {
				WBApplication.handlerFailure(mActivity, statusCode, responseString);
			}
			
			@Override
			public void onConnectionErr() {
				
			}
		});
	}
	private void teamHomeList(String tid, final int page, String count) {
		showDialog();
		HttpConnect.getInstance().post(mActivity, new WBTeamCourtListHandler(tid, page, count) {

					@Override
					public void onSuccess(WBBaseMode baseMode) {
						dismissDialog();
						mRefreshContainer.setRefreshing(false);
						WBTeamCourtData bean = (WBTeamCourtData) baseMode;
						// Page 1 builds a fresh list and adapter, dropping earlier rows; other
						// pages append only when they return at least one court.
						if (page == 1) {
							list = new ArrayList<WBTeamCourtBean>();
							list.addAll(bean.getData());
							mAdapter = new WBTeamHomeListAdapter(mActivity,
									list);
							mHomesListView.setAdapter(mAdapter);
						} else {
							if (bean.getData() != null && bean.getData().size() > 0) {
								mAdapter.appendToList(bean.getData());
								mAdapter.notifyDataSetChanged();
							}
						}

					}

					@Override
					public void onFailure(int statusCode, String responseString) {
						dismissDialog();
						mRefreshContainer.setRefreshing(false);
						WBApplication.handlerFailure(mActivity, statusCode, responseString);
					}

					@Override
					public void onConnectionErr() {
						mRefreshContainer.setRefreshing(false);
						dismissDialog();
					}
				});
	}

	private void getIdentity(){
		HttpConnect.getInstance().post(mActivity, new WBIdentityHandler() {
			
			@Override
			public void onSuccess(WBBaseMode baseMode) {
				WBTeamIdentityData data = (WBTeamIdentityData) baseMode;
				// Kept for the long-press check; the failure callbacks below leave it null and the
				// button as it was.
				mIdentity = data;
				if ((data.getData().getIdentity_CN().equals("经理人") || data.getData().getIdentity_CN().equals("队长")) && data.getData().getTid().equals(tid)) {
					mFloatBtn.setVisibility(View.VISIBLE);
				}else{
					mFloatBtn.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void onFailure(int statusCode, String responseString) {
				
			}
			
			@Override
			public void onConnectionErr() {
				
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtils.e("ssssssss====>ResultCode"+resultCode + "requestCode==>" +requestCode );
	    // Until the list has loaded there is none to add to; a later load of it brings the new court.
	    if (requestCode == INTENT_ADD && resultCode == RESULT_OK && list != null) {
	    	LogUtils.e("aaaaaaa");
	    	// The returned court is added at the end of the list, whichever pages have been
	    	// loaded.
	    	list.add((WBTeamCourtBean) data.getSerializableExtra(WBConstant.INTENT_TEAMHOME));
	    	mAdapter.notifyDataSetChanged();
		}
	}
}
