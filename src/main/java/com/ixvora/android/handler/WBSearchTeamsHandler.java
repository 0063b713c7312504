/*
 * Searches teams by name, one page at a time: the constructor fills the request parameters, getUrl
 * picks DATA_TEAMSEARCH, and success parses the reply into a WBTeamsList and sends it to onSuccess
 * or onFailure according to its getEc() value.
 */
package com.ixvora.android.handler;

import com.telvanex.gosn.GetGson;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBTeamsList;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;

public abstract class WBSearchTeamsHandler extends WBBaseHandler {

    public WBSearchTeamsHandler(String tname, int page, String count) {
        getParams().put("access_token", WBApplication.mAccessToken);
        getParams().put("tname", tname);
        // page goes in as an int while count stays a String, so callers pass the two differently.
        getParams().put("page", page);
        getParams().put("count", count);
    }

    @Override
    public String getUrl() {
        return WBConnectUrl.DATA_TEAMSEARCH;
    }

    @Override
    public void success(int statusCode, String responseString) {
        super.success(statusCode, responseString);
        WBTeamsList bean = GetGson.getGson().fromJson(responseString, WBTeamsList.class);
        if (bean.getEc() == WBConstant.CODE_OK) {
            onSuccess(bean);
        } else {
            onFailure(statusCode, bean.getEm());
        }
    }

}
