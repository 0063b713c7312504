package com.ixvora.android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.telvanex.utils.LogUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.utils.WBAppManager;

/**
 * 微信支付结果回调. WeChat opens <package>.wxapi.WXPayEntryActivity with the pay result; it goes to
 * the screen that waits for it (the cashier, which implements WeiXinPayHandler) and this screen
 * closes at once. A plain Activity, as it only hands the result on.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	/**
	 * The screen that sent the pay request, told of its result.
	 */
	public interface WeiXinPayHandler {
		void onPayResp(BaseResp resp);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!WBApplication.api.handleIntent(getIntent(), this)) {
			finish();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		if (!WBApplication.api.handleIntent(intent, this)) {
			finish();
		}
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		LogUtils.e("WXPay onResp errCode====>" + resp.errCode);
		// This screen is not in WBAppManager's stack, so its top is the screen that paid.
		Activity current = WBAppManager.getAppManager().currentActivity();
		if (current instanceof WeiXinPayHandler) {
			((WeiXinPayHandler) current).onPayResp(resp);
		}
		finish();
	}
}
