/*
 * Sends tid and uid with the access token to DATA_TEAMPLAYERREMOVEMEMBER; success parses the reply
 * as WBData and calls onSuccess on CODE_OK, otherwise onFailure with statusCode and the getEm()
 * text.
 */
package com.ixvora.android.handler;

import com.telvanex.gosn.GetGson;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBData;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;

public abstract class WBTeamPlayerRemoveMemberHandler extends WBBaseHandler {

    public WBTeamPlayerRemoveMemberHandler(String tid, String uid) {
        getParams().put("access_token", WBApplication.mAccessToken);
        getParams().put("tid", tid);
        getParams().put("uid", uid);
    }

    @Override
    public String getUrl() {
        return WBConnectUrl.DATA_TEAMPLAYERREMOVEMEMBER;
    }

    @Override
    public void success(int statusCode, String responseString) {
        super.success(statusCode, responseString);
        // The value of getEc() alone decides the branch; statusCode is only passed along to
        // onFailure and is not checked here.
        WBData data = GetGson.getGson().fromJson(responseString, WBData.class);
        if (data.getEc() == WBConstant.CODE_OK) {
            onSuccess(data);
        } else {
            onFailure(statusCode, data.getEm());
        }
    }

}
