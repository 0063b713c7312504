/*
 * Shows the user agreement from a page bundled in the app's assets inside a WebView. The left
 * title button is relabelled as close and finishes the page.
 */
package com.ixvora.android.activitys.userinfos;

import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telvanex.utils.LogUtils;
import com.ixvora.android.R;
import com.ixvora.android.activitys.WBBaseActivity;

/**
 * 用户协议Activity
 */
public class WBUserProtrolActivity extends WBBaseActivity implements
		View.OnClickListener {
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_tv:
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	public void onInitView() {
		setContentLayout(R.layout.activity_wbuserprotrol);
		getbtn_left().setVisibility(View.VISIBLE);
		// 填充左边按钮为关闭
		getbtn_left().setText(getString(R.string.colse));
		setTitle(getString(R.string.userprotrol));
		WebView web = (WebView) findViewById(R.id.web_view);
		web.loadUrl("file:///android_asset/index.html");
		web.setWebViewClient(new WebViewClient(){

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				LogUtils.e("URL==========>"+url);
				view.loadUrl(url);
				return true;
			}
			
		});
	}
	@Override
	public void onLoadData() {
	}
	@Override
	public void onBindingEvent() {
		getbtn_left().setOnClickListener(this);
	}
	@Override
	protected void handler(Message msg) {
	}
}
