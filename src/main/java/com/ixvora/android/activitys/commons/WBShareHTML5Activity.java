package com.ixvora.android.activitys.commons;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telvanex.utils.LogUtils;
import com.ixvora.android.R;
import com.ixvora.android.activitys.WBTokenBaseActivity;
import com.ixvora.android.activitys.teams.WBCreateEditTeamActiveActivity;
import com.ixvora.android.bean.WBBaseMode;
import com.ixvora.android.bean.WBTeamIdentityData;
import com.ixvora.android.bean.WBTeamScheduleEventBean;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.handler.WBIdentityHandler;
import com.ixvora.android.http.HttpConnect;

/**
 * 分享页：按 h5flag 显示球队活动（1 创建或编辑后，2 从列表点开）、比赛（3）或新闻（4）的 H5 页面。
 * 球队活动页对该队经理人显示编辑按钮。
 */
public class WBShareHTML5Activity extends WBTokenBaseActivity implements View.OnClickListener {

	/** 球队活动页，HOST + H5_EVENT + teid */
	public static final String H5_EVENT = "h5/event?id=";
	/** 比赛页，HOST + H5_MATCH + weid */
	public static final String H5_MATCH = "h5/match?id=";
	/** 新闻页，HOST + H5_NEWS + newsId */
	public static final String H5_NEWS = "h5/news?id=";

	/** WBCreateEditTeamActiveActivity answers 100 after it deleted the event. */
	private static final int REQUEST_EDIT = 100;

	private Activity mActivity = this;
	private WebView mWebView;
	private int mFlag;
	private WBTeamScheduleEventBean mEventBean;
	private String mUrl;

	@Override
	public void onInitView() {
		setContentLayout(R.layout.activity_wbshare_html5);
		setLeftBtnRes(R.mipmap.back);
		mWebView = (WebView) findViewById(R.id.web_view);

		Intent intent = getIntent();
		mFlag = intent.getIntExtra("h5flag", 0);
		String title = null;
		String id = null;
		String path = null;
		switch (mFlag) {
			case 1:
			case 2:
				mEventBean = (WBTeamScheduleEventBean) intent.getSerializableExtra("team_schedule");
				id = intent.getStringExtra("war_teid");
				title = mEventBean.getContent();
				path = H5_EVENT;
				break;
			case 3:
				id = intent.getStringExtra("weid");
				title = intent.getStringExtra("title");
				path = H5_MATCH;
				break;
			case 4:
				id = intent.getStringExtra("war_newsId");
				title = intent.getStringExtra("title");
				path = H5_NEWS;
				break;
		}
		// The match and news callers may pass no title; their content (teams or story title)
		// stands in for it.
		if (title == null || title.equals("")) {
			title = intent.getStringExtra("content");
		}
		setTitle(title != null ? title : "");
		if (path != null && id != null) {
			mUrl = WBConnectUrl.HOST + path + Uri.encode(id);
		}
	}

	@Override
	public void onLoadData() {
		WebSettings settings = mWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		if (mUrl != null) {
			LogUtils.e(mUrl);
			mWebView.loadUrl(mUrl);
		}
		// Only a team event can be edited, and only by its team's manager.
		if (mEventBean != null) {
			getIdentity();
		}
	}

	@Override
	public void onBindingEvent() {
		getbtn_left().setOnClickListener(this);
		// getbtn_right() shows the button: it stays hidden until the identity answers.
		getbtn_right().setOnClickListener(this);
		hidebtn_right();
	}

	@Override
	protected void handler(Message msg) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_left_tv:
				finish();
				break;
			case R.id.title_right_tv:
				toEditActive();
				break;
		}
	}

	private void getIdentity() {
		HttpConnect.getInstance().post(mActivity, new WBIdentityHandler() {

			@Override
			public void onSuccess(WBBaseMode baseMode) {
				WBTeamIdentityData data = (WBTeamIdentityData) baseMode;
				if (getString(R.string.team_manager).equals(data.getData().getIdentity_CN())
						&& data.getData().getTid() != null
						&& data.getData().getTid().equals(mEventBean.getTid())) {
					showbtn_right();
					getbtn_right().setText(getString(R.string.edit));
				} else {
					hidebtn_right();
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

	/**
	 * 编辑球队活动
	 */
	private void toEditActive() {
		Intent intent = new Intent(mActivity, WBCreateEditTeamActiveActivity.class);
		intent.putExtra("team_schedule", mEventBean);
		intent.putExtra("active_add_edit", 1);
		startActivityForResult(intent, REQUEST_EDIT);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_EDIT) {
			if (resultCode == 100) {
				// The event was deleted: its page has nothing left to show.
				finish();
			} else if (mUrl != null) {
				// A saved edit opens its own page; this one shows the stored event again.
				mWebView.reload();
			}
		}
	}
}
