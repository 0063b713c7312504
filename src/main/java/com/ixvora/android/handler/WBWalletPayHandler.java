/*
 * Pays from the wallet with a code, logs the raw reply and parses it as WBData, handing it to
 * onSuccess when ec equals CODE_OK.
 */
package com.ixvora.android.handler;

import com.telvanex.gosn.GetGson;
import com.telvanex.utils.LogUtils;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBData;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;

/**
 * 功能描述:钱包支付
 *
 */
public abstract class WBWalletPayHandler extends WBBaseHandler {

	public WBWalletPayHandler(String code) {
		getParams().put("access_token", WBApplication.mAccessToken);
		getParams().put("code", code);
	}

	@Override
	public String getUrl() {
		return WBConnectUrl.DATA_WALLETPAY;
	}

	@Override
	public void success(int status, String result) {
		super.success(status, result);
		LogUtils.e("ssssssssssssss=>"+result);
		WBData data = GetGson.getGson().fromJson(result, WBData.class);
		if (data.getEc() == WBConstant.CODE_OK) {
			onSuccess(data);
			
		} else {
			// Here the first onFailure argument is the server's ec, not the HTTP status, so a
			// caller can branch on the error code itself.
			onFailure(data.getEc(), data.getEm());
		}
	}
}
