/*
 * Fetches the application notice for one sgid from the notice endpoint, with the access token. The
 * response is parsed as WBCompetitionApplyNoticeData and dispatched to onSuccess on CODE_OK,
 * otherwise onFailure gets em.
 */
package com.ixvora.android.handler;

import com.telvanex.gosn.GetGson;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBCompetitionApplyNoticeData;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;

public abstract class WBCompetitionNoticeHandler extends WBBaseHandler {

    public WBCompetitionNoticeHandler(String sgid) {
        getParams().put("access_token", WBApplication.mAccessToken);
        getParams().put("sgid", sgid);
    }

    @Override
    public String getUrl() {
        return WBConnectUrl.DATA_WARNOTICE;
    }

    @Override
    public void success(int statusCode, String responseString) {
        super.success(statusCode, responseString);
        WBCompetitionApplyNoticeData data = GetGson.getGson().fromJson(responseString, WBCompetitionApplyNoticeData.class);
        if (data.getEc() == WBConstant.CODE_OK) {
            onSuccess(data);
        } else {
            onFailure(statusCode, data.getEm());
        }
    }
}
