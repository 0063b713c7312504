/*
 * Fetches navigation data for the competition identified by sgid, with the access token. After the
 * base 401 check, the response is parsed as WBWarNavigationData and handed to onSuccess when ec
 * matches CODE_OK, else to onFailure.
 */
package com.ixvora.android.handler;

import com.telvanex.gosn.GetGson;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBWarNavigationData;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;

public abstract class WBCompetitionNavigationHandler extends WBBaseHandler {

    public WBCompetitionNavigationHandler(String sgid) {
        getParams().put("access_token", WBApplication.mAccessToken);
        getParams().put("sgid", sgid);
    }

    @Override
    public String getUrl() {
        return WBConnectUrl.DATA_WARNAVIGATION;
    }

    @Override
    public void success(int statusCode, String responseString) {
        super.success(statusCode, responseString);
        WBWarNavigationData data = GetGson.getGson().fromJson(responseString, WBWarNavigationData.class);
        if (data.getEc() == WBConstant.CODE_OK) {
            onSuccess(data);
        } else {
            onFailure(statusCode, data.getEm());
        }
    }
}
