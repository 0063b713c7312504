/*
 * Requests competition city data from the city endpoint with only the access token as a parameter.
 * After the base 401 check, the response is parsed as WBCompetitionCityData and routed to
 * onSuccess on CODE_OK, otherwise to onFailure.
 */
package com.ixvora.android.handler;

import com.telvanex.gosn.GetGson;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBCompetitionCityData;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;

public abstract class WBCompetitionCityHandler extends WBBaseHandler {

    public WBCompetitionCityHandler() {
        getParams().put("access_token", WBApplication.mAccessToken);
    }

    @Override
    public String getUrl() {
        return WBConnectUrl.DATA_CITY;
    }

    @Override
    public void success(int statusCode, String responseString) {
        super.success(statusCode, responseString);
        WBCompetitionCityData data = GetGson.getGson().fromJson(responseString, WBCompetitionCityData.class);
        if (data.getEc() == WBConstant.CODE_OK) {
            onSuccess(data);
        } else {
            onFailure(statusCode, data.getEm());
        }
    }
}
