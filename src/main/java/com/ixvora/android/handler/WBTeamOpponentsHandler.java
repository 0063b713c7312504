/*
 * Requests a page of teams from DATA_OPPONENTS, filtered by tname and weid; the reply is parsed
 * into the same WBTeamsList type the team search uses and routed to onSuccess or onFailure by
 * getEc().
 */
package com.ixvora.android.handler;

import com.telvanex.gosn.GetGson;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBTeamsList;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;

public abstract class WBTeamOpponentsHandler extends WBBaseHandler {

    public WBTeamOpponentsHandler(String tname, String weid, String page, String count) {
        getParams().put("access_token", WBApplication.mAccessToken);
        getParams().put("tname", tname);
        getParams().put("weid", weid);
        // page and count are both Strings here and go into the parameters unchanged.
        getParams().put("page", page);
        getParams().put("count", count);
    }

    @Override
    public String getUrl() {
        return WBConnectUrl.DATA_OPPONENTS;
    }

    @Override
    public void success(int statusCode, String responseString) {
        super.success(statusCode, responseString);
        WBTeamsList data = GetGson.getGson().fromJson(responseString, WBTeamsList.class);
        if (data.getEc() == WBConstant.CODE_OK) {
            onSuccess(data);
        } else {
            onFailure(statusCode, data.getEm());
        }
    }

}
