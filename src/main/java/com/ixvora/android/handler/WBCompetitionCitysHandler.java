/*
 * Requests the list of competition cities, optionally narrowed by year. The response is parsed as
 * WBWarAreaItemData and passed to onSuccess or onFailure according to ec.
 */
package com.ixvora.android.handler;

import com.telvanex.gosn.GetGson;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBWarAreaItemData;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;

public abstract class WBCompetitionCitysHandler extends WBBaseHandler {

    public WBCompetitionCitysHandler(String year) {
        getParams().put("access_token", WBApplication.mAccessToken);
        // An empty year leaves the parameter out entirely. The year argument must not be null,
        // since equals is called on it.
        if (!year.equals("")) {
            getParams().put("year", year);
        }
    }

    @Override
    public String getUrl() {
        return WBConnectUrl.DATA_CITYS;
    }

    @Override
    public void success(int statusCode, String responseString) {
        super.success(statusCode, responseString);
        WBWarAreaItemData data = GetGson.getGson().fromJson(responseString, WBWarAreaItemData.class);
        if (data.getEc() == WBConstant.CODE_OK) {
            onSuccess(data);
        } else {
            onFailure(statusCode, data.getEm());
        }
    }
}
