/*
 * Checks a team name with the server, sending it as "name" alongside the access token. The raw
 * response is logged at error level, then parsed as WBData and routed to onSuccess or onFailure by
 * comparing ec with CODE_OK.
 */
package com.ixvora.android.handler;

import com.telvanex.gosn.GetGson;
import com.telvanex.utils.LogUtils;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBData;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;

public abstract class WBCheckTeamNameHandler extends WBBaseHandler {

    public WBCheckTeamNameHandler(String teamName) {
        getParams().put("access_token", WBApplication.mAccessToken);
        getParams().put("name", teamName);
    }

    @Override
    public String getUrl() {
        return WBConnectUrl.DATA_CHECKTEAMNAME;
    }

    @Override
    public void success(int statusCode, String responseString) {
        super.success(statusCode, responseString);
        // The log runs after the base 401 check and before parsing.
        LogUtils.e("WBCheckTeamNameHandler=====>" + responseString);
        WBData data = GetGson.getGson().fromJson(responseString, WBData.class);
        if (data.getEc() == WBConstant.CODE_OK) {
            onSuccess(data);
        } else {
            onFailure(statusCode, data.getEm());
        }
    }
}
