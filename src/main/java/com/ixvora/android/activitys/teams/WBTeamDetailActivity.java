/*
 * Shows one team's profile page, driven by the team id in the launching intent. A detail request
 * fills the header views and the liveness gauge, then starts an identity request that decides
 * whether the edit button is visible. A JavaScript-enabled WebView loads the team's info page for
 * the same id. Squad and album taps pass the id on, and edit passes the fetched bean to the
 * create/edit screen, closing this page when that screen answers with its own result code.
 */
package com.ixvora.android.activitys.teams;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvanex.utils.LogUtils;
import com.ixvora.android.R;
import com.ixvora.android.activitys.WBTokenBaseActivity;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBBaseMode;
import com.ixvora.android.bean.WBTeamDetailBean;
import com.ixvora.android.bean.WBTeamDetailData;
import com.ixvora.android.bean.WBTeamIdentityData;
import com.ixvora.android.config.WBConstant;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.customviews.MySinkingView;
import com.ixvora.android.customviews.WBCircleImageView;
import com.ixvora.android.handler.WBIdentityHandler;
import com.ixvora.android.handler.WBTeamDetailHandler;
import com.ixvora.android.http.HttpConnect;
import com.ixvora.android.utils.WBModelCheckUtils;

public class WBTeamDetailActivity extends WBTokenBaseActivity implements View.OnClickListener {

	/**
	 * PROGRESS is the message code handled in handler(); RESULT is the request code used when
	 * opening the edit screen.
	 */
	private static final int PROGRESS = 3;
	private static final int RESULT = 100;
	private Activity mActivity = this;
	private View mTeamSquadView;
	private View mTeamAlbumView;
	private WBCircleImageView mTeamIconImage;
	private TextView mTeamTitleText;
	private TextView mTeamKindsText;
	private TextView mTeamStyleText;
	private TextView mTeamLocationText;
	private MySinkingView mTeamLivenessButton;
	/**
	 * mProgress is the gauge value that handler() advances by 0.01 per message; maxProgress is the
	 * team's vitality, capped at 1 in the detail callback.
	 */
	private float mProgress;
	private float maxProgress;
	/**
	 * Null until the detail request succeeds; read by the identity check and handed to the edit
	 * screen.
	 */
	private WBTeamDetailBean bean;
	private String tid;

	private WebView webView;

	@Override
	public void onInitView() {
		setContentLayout(R.layout.activity_wbteam_detail);
		setLeftBtnRes(R.mipmap.back);
		setRightRes(R.mipmap.edit_icon);
		setTitle("球队主页");
		mTeamIconImage = (WBCircleImageView) findViewById(R.id.team_icon);
		mTeamTitleText = (TextView) findViewById(R.id.team_title);
		mTeamKindsText = (TextView) findViewById(R.id.team_kinds);
		mTeamStyleText = (TextView) findViewById(R.id.team_style);
		mTeamLocationText = (TextView) findViewById(R.id.team_location);
		mTeamLivenessButton = (MySinkingView) findViewById(R.id.liveness);
		mTeamSquadView = findViewById(R.id.team_squad);
		mTeamAlbumView = findViewById(R.id.team_album);
		webView = (WebView) findViewById(R.id.teamdetail_web);
		Intent intent = getIntent();
		// Without this extra tid stays null, no request runs, and the page URL built in onLoadData
		// contains the text "null".
		if (intent.hasExtra(WBConstant.INTENT_TEAMID)) {
			tid = intent.getStringExtra(WBConstant.INTENT_TEAMID);
			teamDetail(intent.getStringExtra(WBConstant.INTENT_TEAMID));
		}
		
	}

	@Override
	public void onLoadData() {
		LogUtils.e(WBConnectUrl.HOST + "team/" + tid + "_info.xhtml");
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		// For a tid of "42" this loads HOST + "team/42_info.xhtml".
		webView.loadUrl(WBConnectUrl.HOST + "team/" + tid + "_info.xhtml");
		// Loading the URL in the same view and returning true keeps every followed link inside
		// this WebView instead of passing it to another app.
		webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
		
	}

	@Override
	public void onBindingEvent() {
		getbtn_left().setOnClickListener(this);
		getbtn_right().setOnClickListener(this);
		mTeamAlbumView.setOnClickListener(this);
		mTeamSquadView.setOnClickListener(this);
	}

	private void teamDetail(String tid) {
		// This dialog is closed by this request's failure callbacks or, on success, by
		// getIdentity's callbacks once the second request ends.
		dialog.show();
		HttpConnect.getInstance().post(mActivity, new WBTeamDetailHandler(tid){
			@Override
			public void onSuccess(WBBaseMode baseMode) {
				bean = ((WBTeamDetailData)baseMode).getData();

				// The identity request starts before bean is checked, so it runs even when
				// checkModelData rejects the data; bean is already assigned when its callback
				// compares team ids.
				getIdentity();
				if (WBModelCheckUtils.checkModelData(bean)) {
					ImageLoader.getInstance().displayImage(bean.getLogo(), mTeamIconImage, WBApplication.options);
					mTeamTitleText.setText(bean.getTname());
					mTeamKindsText.setText(bean.getTypeName());
					mTeamStyleText.setText(bean.getStyleName());
					// Province, city and district are joined; a result longer than 8 characters
					// shows its first 8 plus "...", so an 11-character string becomes 8 characters
					// and the ellipsis.
					String location = bean.getPname() + bean.getCname()	+ bean.getDname();
					if (location.length() > 8) {
						mTeamLocationText.setText((bean.getPname()+ bean.getCname() + bean.getDname()).substring(0, 8) + "...");
					}else{
						mTeamLocationText.setText(bean.getPname()+ bean.getCname() + bean.getDname());
					}
					maxProgress = Float.valueOf(bean.getVitality());
					// Vitality above 1, such as 1.3, is shown as a full gauge of 1; smaller values
					// pass through unchanged.
					if (maxProgress > 1){
						maxProgress = 1;
					}
					mTeamLivenessButton.setPercent(maxProgress);
				}
			}
			
			@Override
			public void onFailure(int statusCode, String responseString) {
				dialog.dismiss();
				WBApplication.handlerFailure(mActivity, statusCode, responseString);
			}
			
			@Override
			public void onConnectionErr() {
				dialog.dismiss();
			}
		});
	}
	
	private void getIdentity(){
		HttpConnect.getInstance().post(mActivity, new WBIdentityHandler() {
			
			@Override
			public void onSuccess(WBBaseMode baseMode) {
				WBTeamIdentityData data = (WBTeamIdentityData) baseMode;
				// The edit button appears only when the user is "经理人" of this same team; any other
				// role or team hides it.
				if (bean != null && data.getData().getIdentity_CN().equals("经理人") && data.getData().getTid().equals(bean.getTid())) {
					getbtn_right().setVisibility(View.VISIBLE);
				}else{
					getbtn_right().setVisibility(View.GONE);
				}
				dialog.dismiss();
			}
			
			@Override
			public void onFailure(int statusCode, String responseString) {
				dialog.dismiss();
				WBApplication.handlerFailure(mActivity, statusCode, responseString);
			}
			
			@Override
			public void onConnectionErr() {
				dialog.dismiss();
			}
		});
	}

	// Steps the liveness indicator up towards maxProgress
	@Override
	protected void handler(Message msg) {
		switch (msg.what) {
		case PROGRESS:
			// With maxProgress 0.5 and mProgress starting at 0, the gauge is redrawn about 50
			// times, 100 ms apart, about five seconds in all.
			if (mProgress <= maxProgress) {
				mTeamLivenessButton.setPercent(mProgress);
				getHandler().sendEmptyMessageDelayed(PROGRESS, 100);
			}
			// The step happens even on the last message, so mProgress ends just above maxProgress
			// and no further message is scheduled.
			mProgress += 0.01f;
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.team_squad:
			toTeamSquad();
			break;
		case R.id.team_album:
			toTeamAlbum();
			break;
		case R.id.title_left_tv:
			this.finish();
			break;
		case R.id.title_right_tv:
			toTeamEdit();
			break;

		default:
			break;
		}
	}

	private void toTeamSquad() {
		Intent toSquad = new Intent(WBTeamDetailActivity.this,
				WBTeamSquadActivity.class);
		// The key is the literal "teamid", not WBConstant.INTENT_TEAMID, so the squad and album
		// screens must read that name.
		toSquad.putExtra("teamid", tid);
		startActivity(toSquad);
	}

	private void toTeamAlbum() {
		Intent toAlbum = new Intent(this, WBTeamAlbumActivity.class);
		toAlbum.putExtra("teamid", tid);
		startActivity(toAlbum);
	}

	private void toTeamEdit() {
		Intent toEdit = new Intent(this, WBCreateEditTeamActivity.class);
		toEdit.putExtra("team_add_edit", 1);
		// bean is still null here if the detail request has not succeeded.
		toEdit.putExtra(WBConstant.INTENT_TEAM_DETAIL, bean);
		startActivityForResult(toEdit, RESULT);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result equal to the edit screen's RESULT closes this page whatever the request code;
		// other results keep the page showing the data from before the edit.
		if (resultCode == WBCreateEditTeamActivity.RESULT) {
			this.finish();
		}
	}
	
	
}
