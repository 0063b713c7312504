/*
 * Loads one page of a team's courts: tid, page and count are sent to DATA_TEAMCOURTLIST. The
 * reply, parsed as WBTeamCourtData, is passed unchanged to onSuccess on CODE_OK or reported
 * through onFailure with its getEm() text.
 */
package com.ixvora.android.handler;

import com.telvanex.gosn.GetGson;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBTeamCourtData;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;

public abstract class WBTeamCourtListHandler extends WBBaseHandler {

    public WBTeamCourtListHandler(String tid, int page, String count) {
        getParams().put("access_token", WBApplication.mAccessToken);
        getParams().put("tid", tid);
        // As in the team search, page is an int here and count a String.
        getParams().put("page", page);
        getParams().put("count", count);
    }

    @Override
    public String getUrl() {
        return WBConnectUrl.DATA_TEAMCOURTLIST;
    }

    @Override
    public void success(int statusCode, String responseString) {
        super.success(statusCode, responseString);
        WBTeamCourtData data = GetGson.getGson().fromJson(responseString, WBTeamCourtData.class);
        if (data.getEc() == WBConstant.CODE_OK) {
            onSuccess(data);
        } else {
            onFailure(statusCode, data.getEm());
        }
    }

}
