/*
 * Submits identity verification: card type, card number, a card picture file and the real name,
 * with the access token. The raw reply body is logged, parsed as WBData and routed by ec to
 * onSuccess, or to onFailure with the HTTP status and message.
 */
package com.ixvora.android.handler;

import com.telvanex.gosn.GetGson;
import com.telvanex.utils.LogUtils;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBData;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;

import java.io.File;

/**
 * 功能描述:用户认证
 *
 */
public abstract class WBUserCertifyHandler extends WBBaseHandler {

	public WBUserCertifyHandler(String cardType, String cardNo,
			File cardPic, String realName) {

		getParams().put("access_token", WBApplication.mAccessToken);
		getParams().put("cardType", cardType);
		getParams().put("cardNo", cardNo);
		// Any exception while adding the file is printed and swallowed, so the request is still
		// built. cardPicExt is set to JPEG whatever the file's real format.
		try {
			getParams().put("cardPic", cardPic);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		getParams().put("cardPicExt", "JPEG");
		getParams().put("realName", realName);
	}

	@Override
	public String getUrl() {
		return WBConnectUrl.DATA_USERCERTIFY;
	}

	@Override
	public void success(int status, String result) {
		super.success(status, result);
		LogUtils.e("WBUserCertifyHandler====>" + result);
		WBData data = GetGson.getGson().fromJson(result, WBData.class);
		if (data.getEc() == WBConstant.CODE_OK) {
			onSuccess(data);
		} else {
			onFailure(status, data.getEm());
		}
	}

}
