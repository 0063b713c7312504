/*
 * Asks for the user's unread message count for a given flag. The WBData reply goes to onSuccess
 * when ec equals CODE_OK, or the HTTP status and message go to onFailure.
 */
package com.ixvora.android.handler;

import com.telvanex.gosn.GetGson;
import com.telvanex.utils.LogUtils;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBData;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;

/**
 * 功能描述:获取用户未读消息条数
 *
 */
public abstract class WBUserMessageCountsHandler extends WBBaseHandler {

	public WBUserMessageCountsHandler(String flag) {
		getParams().put("access_token", WBApplication.mAccessToken);
		getParams().put("flag", flag);
		this.flag = flag;
	}

	@Override
	public String getUrl() {
		return WBConnectUrl.DATA_TEAMMESSAGECOUNTS;
	}

	/**
	 * Kept only so the log line in success can show which flag the reply belongs to.
	 */
	private String flag;

	@Override
	public void success(int status, String result) {
		super.success(status, result);
		LogUtils.e("用户未读消息数---"+ flag + "--->"+ result);
		WBData data = GetGson.getGson().fromJson(result, WBData.class);
		if (data.getEc() == WBConstant.CODE_OK) {
		
			onSuccess(data);
			
		} else {
			onFailure(status, data.getEm());
		}
	}

}
