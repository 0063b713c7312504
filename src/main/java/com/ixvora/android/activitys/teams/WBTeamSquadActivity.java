/*
 * Shows a team's members in a list with a search header and pull-to-refresh paging. onLoadData
 * first fetches a team identity into the static mIdentityBean, and only the success of that
 * request triggers the member request. initAdapter draws rows only when both the identity and the
 * member data are present. A search or a top pull restarts at page 1, which replaces the adapter;
 * a bottom pull requests the next page and appends it.
 */
package com.ixvora.android.activitys.teams;

import android.app.Activity;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.telvanex.toast.SFSToast;
import com.ixvora.android.R;
import com.ixvora.android.activitys.WBTokenBaseActivity;
import com.ixvora.android.adapters.WBTeamSquadAdapter;
import com.ixvora.android.bean.WBBaseMode;
import com.ixvora.android.bean.WBTeamIdentityBean;
import com.ixvora.android.bean.WBTeamIdentityData;
import com.ixvora.android.bean.WBTeamMemberData;
import com.ixvora.android.customviews.refreshview.SwipyRefreshLayout;
import com.ixvora.android.customviews.refreshview.SwipyRefreshLayoutDirection;
import com.ixvora.android.handler.WBIdentityHandler;
import com.ixvora.android.handler.WBTeamMemberSearchHandler;
import com.ixvora.android.http.HttpConnect;

/***
 * 
 * @功能 球队成员界面
 */
public class WBTeamSquadActivity extends WBTokenBaseActivity implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener{

	private String mTid,mSearchKey;
	private Activity mActivity=this;
	/**
	 * Page sent with the next member request as a string. Page 1 means a fresh list.
	 */
	private int mPage=1;
	private WBTeamMemberData mData=null;
	private ListView mTeamSquadListView;
	private EditText mSearchKeyEdit;
	private Button mSearchButton;
	private WBTeamSquadAdapter mAdapter;
	private SwipyRefreshLayout mRefreshContainer;
	/**
	 * Static, so it outlives this activity instance and keeps the last identity fetched.
	 */
	public static WBTeamIdentityBean mIdentityBean=null;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_tv:
			finish();
			break;
		case R.id.search_btn:
			// The key is read only when search is tapped, and later pulls reuse it. Before the
			// first search it is null.
			mSearchKey=mSearchKeyEdit.getText().toString();
			mPage=1;
			onLoadData();
			break;
		default:
			break;
		}
	}
	

	
	@Override
	public void onInitView() {
		setContentLayout(R.layout.activity_team_squad);
		setTitle(getString(R.string.team_squad));
		setLeftBtnRes(R.mipmap.back);
		mTid=getIntent().getStringExtra("teamid");
		   mRefreshContainer = (SwipyRefreshLayout) findViewById(R.id.refresh_contanier);
		mTeamSquadListView=(ListView) findViewById(R.id.team_squad_listview);
		//搜索头部
		View headerView = LayoutInflater.from(this).inflate(R.layout.team_squad_header, null);
		mSearchKeyEdit=(EditText) headerView.findViewById(R.id.search_key);
		mSearchButton=(Button) headerView.findViewById(R.id.search_btn);
		// The header is added before setAdapter, which older ListView versions require.
		mTeamSquadListView.addHeaderView(headerView);
		mAdapter = new WBTeamSquadAdapter(mActivity);
		mAdapter.setDialog(dialog);
		mTeamSquadListView.setAdapter(mAdapter);

	}

	@Override
	public void onLoadData() {
		getIdentity();

	}

	private void loadMemberList(){
		showDialog();
		// Sends the current mTid, mSearchKey and mPage. On success the response replaces mData,
		// and initAdapter decides whether to replace or append.
		HttpConnect.getInstance().post(mActivity,new WBTeamMemberSearchHandler(mTid, mSearchKey,String.valueOf(mPage),"") {
			
			@Override
			public void onSuccess(WBBaseMode baseMode) {
				dismissDialog();
				mData=(WBTeamMemberData) baseMode;
				mRefreshContainer.setRefreshing(false);
				initAdapter();
			}
			
			@Override
			public void onFailure(int statusCode, String responseString) {
				mRefreshContainer.setRefreshing(false);
				dismissDialog();
				SFSToast.TextToast(mActivity, responseString);
			}
			
			@Override
			public void onConnectionErr() {
				dismissDialog();
				mRefreshContainer.setRefreshing(false);
			}
		});
	}
	
	
	/** 获取球队身份，成功后加载成员列表 */
	private void getIdentity(){
		showDialog();
		HttpConnect.getInstance().post(mActivity, new WBIdentityHandler() {
			
			@Override
			public void onSuccess(WBBaseMode baseMode) {
				// Member loading starts only from here, so a failed identity request leaves the
				// list unloaded and shows no message.
				mIdentityBean=((WBTeamIdentityData) baseMode).getData();
				loadMemberList();
				dismissDialog();
			}
			
			@Override
			public void onFailure(int statusCode, String responseString) {
				dismissDialog();
				
			}
			
			@Override
			public void onConnectionErr() {
				dismissDialog();
				
			}
		});
	}
	
	private void initAdapter() {
		// Without an identity nothing is drawn, even if members have arrived.
		if (mData!=null && mIdentityBean!=null){
			if( mData.getData().size()>0){
				// Page 1 swaps in a fresh adapter so old rows are dropped, and other pages append.
				if(mPage==1){
					mAdapter = new WBTeamSquadAdapter(mActivity);
					mTeamSquadListView.setAdapter(mAdapter);
					mAdapter.getDataSource().addAll(mData.getData());
					mAdapter.notifyDataSetChanged();
				}else{
					mAdapter.getDataSource().addAll(mData.getData());
					mAdapter.notifyDataSetChanged();
				}
			}else {
				// An empty page 1 (a search with no match) empties the list.
				if(mPage==1){
					mAdapter.getDataSource().clear();
					mAdapter.notifyDataSetChanged();
				}
				SFSToast.TextToast(mActivity,getString(R.string.toast_nomoredata));
			}
		} 
	}

	@Override
	public void onBindingEvent() {
		getbtn_left().setOnClickListener(this);
		mSearchButton.setOnClickListener(this);
		mRefreshContainer.setOnRefreshListener(this);
	}

	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
		// A top pull reloads from page 1. A bottom pull advances mPage before requesting, and
		// mPage stays advanced even when that page comes back empty.
		if (direction==SwipyRefreshLayoutDirection.TOP) {
			mPage=1;
		}else{
			mPage++;
		}
		loadMemberList();

	}


	@Override
	protected void handler(Message msg) {
		
	}
	
}
