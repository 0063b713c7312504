/*
 * Starts a wallet top-up for the given money amount and parses the reply as WBUserRechargeData.
 * onSuccess gets the data when ec equals CODE_OK; otherwise onFailure gets the HTTP status and
 * message.
 */
package com.ixvora.android.handler;

import com.telvanex.gosn.GetGson;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBUserRechargeData;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;

/**
 * 功能描述:用户充值
 *
 */
public abstract class WBUserRechargeHandler extends WBBaseHandler {
	public WBUserRechargeHandler(String money) {
		getParams().put("access_token", WBApplication.mAccessToken);
		// The amount is sent as the caller's string, with no parsing or range check here.
		getParams().put("money", money);
	}

	@Override
	public String getUrl() {
		return WBConnectUrl.DATA_USERRECHARGE;
	}

	@Override
	public void success(int status, String result) {
		super.success(status, result);
		WBUserRechargeData data = GetGson.getGson().fromJson(result, WBUserRechargeData.class);
		if (data.getEc() == WBConstant.CODE_OK) {
		
			onSuccess(data);
			
		} else {
			onFailure(status, data.getEm());
		}
	}

}
