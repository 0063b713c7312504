/*
 * Joins the team given by tid using a pass code; the WBData reply reaches onSuccess on CODE_OK and
 * onFailure with its getEm() text otherwise.
 */
package com.ixvora.android.handler;

import com.telvanex.gosn.GetGson;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBData;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;

public abstract class WBTeamJoinHandler extends WBBaseHandler {

    public WBTeamJoinHandler(String tid, String code) {
        getParams().put("access_token", WBApplication.mAccessToken);
        getParams().put("tid", tid);
        // The code argument is sent under the key passCode, the same key the team creation request
        // uses for its passCode.
        getParams().put("passCode", code);
    }

    @Override
    public String getUrl() {
        return WBConnectUrl.DATA_TEAMJOIN;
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
