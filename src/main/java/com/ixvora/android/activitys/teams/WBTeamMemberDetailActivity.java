/*
 * Shows a player's profile as a web page. onInitView reads the "user_id" extra into uid, and
 * onLoadData loads HOST + "team/player/" + uid + "_info.xhtml" in a JavaScript-enabled WebView.
 * The back button finishes the screen.
 */
package com.ixvora.android.activitys.teams;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telvanex.utils.LogUtils;
import com.ixvora.android.R;
import com.ixvora.android.activitys.WBTokenBaseActivity;
import com.ixvora.android.config.WBConnectUrl;

public class WBTeamMemberDetailActivity extends WBTokenBaseActivity implements
		View.OnClickListener {

	private WebView webView;
	private String uid;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_tv:
			this.finish();
			break;

		}
	}

	@Override
	public void onInitView() {
		setContentLayout(R.layout.activity_wbteam_member_detail);
		setTitle("球员主页");
		setLeftBtnRes(R.mipmap.back);
		Intent intent = getIntent();
		// Without this extra uid stays null and the URL contains the text "null".
		if (intent.hasExtra("user_id")) {
			uid = intent.getStringExtra("user_id");
		}
	}

	@Override
	public void onLoadData() {
		webView = (WebView) findViewById(R.id.player_webview);
		LogUtils.e(WBConnectUrl.HOST + "team/player/" + uid + "_info.xhtml");
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		webView.loadUrl(WBConnectUrl.HOST + "team/player/" + uid + "_info.xhtml");
		// Returning true after loading the URL in the same view keeps followed links inside this
		// WebView.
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
	}

	@Override
	protected void handler(Message msg) {

	}

}
