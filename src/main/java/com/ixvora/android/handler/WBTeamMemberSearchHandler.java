/*
 * Searches a team's members by nickname, one page at a time. It passes the parsed WBTeamMemberData
 * to onSuccess when getEc() equals CODE_OK, or the getEm() text to onFailure otherwise.
 */
package com.ixvora.android.handler;

import com.telvanex.gosn.GetGson;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBTeamMemberData;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;

public abstract class WBTeamMemberSearchHandler extends WBBaseHandler {

    public WBTeamMemberSearchHandler(String tid, String nickname, String page, String count) {
        getParams().put("access_token", WBApplication.mAccessToken);
        getParams().put("tid", tid);
        getParams().put("nickname", nickname);
        // Unlike the team search, page arrives here as a String, so callers pass both page and
        // count as text.
        getParams().put("page", page);
        getParams().put("count", count);
    }

    @Override
    public String getUrl() {
        return WBConnectUrl.DATA_TEAMMEMBERSEARCH;
    }

    @Override
    public void success(int statusCode, String responseString) {
        super.success(statusCode, responseString);
        WBTeamMemberData data = GetGson.getGson().fromJson(responseString, WBTeamMemberData.class);
        if (data.getEc() == WBConstant.CODE_OK) {
            onSuccess(data);
        } else {
            onFailure(statusCode, data.getEm());
        }
    }

}
