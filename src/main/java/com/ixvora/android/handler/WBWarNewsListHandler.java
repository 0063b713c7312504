/*
 * Fetches a page of war news for an sgid. The parsed WBWarNewsData goes to onSuccess when ec
 * equals CODE_OK, or the HTTP status and message go to onFailure.
 */
package com.ixvora.android.handler;

import com.telvanex.gosn.GetGson;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBWarNewsData;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;

/**
 * 功能描述:获取约战动态列表
 *
 */
public abstract class WBWarNewsListHandler extends WBBaseHandler {
	
	public WBWarNewsListHandler(String sgid, int page) {
		getParams().put("access_token", WBApplication.mAccessToken);
		getParams().put("sgid", sgid);
		getParams().put("page", page);
		// Page size is fixed at 10 items, so callers choose only the page number.
		getParams().put("count", 10);
	}

	@Override
	public void success(int status, String result) {
		super.success(status, result);
		WBWarNewsData data = GetGson.getGson().fromJson(result, WBWarNewsData.class);
		if (data.getEc() == WBConstant.CODE_OK) {
			onSuccess(data);
		} else {
			onFailure(status, data.getEm());
		}
	}

	@Override
	public String getUrl() {
		return WBConnectUrl.DATA_WARNEWSLIST;
		}

}
