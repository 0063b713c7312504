/*
 * Updates clothNo for a user in a team: the constructor stores the token, uid, tid and clothNo,
 * getUrl returns DATA_TEAMCLOTHUPDATE, and success parses a WBData and routes it by getEc().
 */
package com.ixvora.android.handler;

import com.telvanex.gosn.GetGson;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBData;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;

public abstract class WBTeamClothUpdateHandler extends WBBaseHandler {

    public WBTeamClothUpdateHandler(String uid, String tid, String clothNo) {
        // The token is read from the static WBApplication.mAccessToken when the handler is built,
        // so a later change to that field does not reach an existing handler.
        getParams().put("access_token", WBApplication.mAccessToken);
        getParams().put("uid", uid);
        getParams().put("tid", tid);
        getParams().put("clothNo", clothNo);
    }

    @Override
    public String getUrl() {
        return WBConnectUrl.DATA_TEAMCLOTHUPDATE;
    }

    @Override
    public void success(int statusCode, String responseString) {
        super.success(statusCode, responseString);
        WBData data = GetGson.getGson().fromJson(responseString, WBData.class);
        if (data.getEc() == WBConstant.CODE_OK) {
            onSuccess(data);
        } else {
            onFailure(statusCode, data.getEm());
        }
    }
}
