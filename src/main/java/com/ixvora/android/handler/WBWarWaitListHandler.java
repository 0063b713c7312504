/*
 * Requests one page of the wait list from DATA_WARWAITLIST, filtered by sgid, cid, did, type,
 * ageId and styleId, with orderType and the caller's coordinates, and decodes it as WBWarWaitData.
 */
package com.ixvora.android.handler;

import com.telvanex.gosn.GetGson;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBWarWaitData;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;

public abstract class WBWarWaitListHandler extends WBBaseHandler{

	/**
	 * Each instance holds a single page request, so fetching more means building a new handler
	 * with a different page; longitude, latitude, page and count are put in as numbers rather than
	 * strings.
	 */
	public WBWarWaitListHandler(String sgid, String cid, String did, String type, String ageId,
			String styleId, String orderType, double longitude, double latitude,
			int page, int count){
		getParams().put("access_token", WBApplication.mAccessToken);
		getParams().put("sgid", sgid);
		getParams().put("cid", cid);
		getParams().put("did", did);
		getParams().put("type", type);
		getParams().put("ageId", ageId);
		getParams().put("styleId", styleId);
		getParams().put("orderType", orderType);
		getParams().put("longitude", longitude);
		getParams().put("latitude", latitude);
		getParams().put("page", page);
		getParams().put("count", count);
	}
	
	@Override
	public String getUrl() {
		return WBConnectUrl.DATA_WARWAITLIST;
	}
	@Override
	public void success(int statusCode, String responseString) {
		super.success(statusCode,responseString);
		WBWarWaitData wbData = GetGson.getGson().fromJson(responseString,WBWarWaitData.class);
		if(wbData.getEc() == WBConstant.CODE_OK){
			onSuccess(wbData);
		}else{
			onFailure(statusCode,wbData.getEm());
		}
	}

}
