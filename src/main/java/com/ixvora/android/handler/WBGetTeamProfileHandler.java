/*
 * Loads the team profile, sending only the access token. After the base 401 check the raw response
 * is logged, then parsed as WBTeamProfileData. That object goes to onSuccess when ec equals
 * CODE_OK; otherwise onFailure receives the HTTP status and the server message em.
 */
package com.ixvora.android.handler;

import com.telvanex.gosn.GetGson;
import com.telvanex.utils.LogUtils;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBTeamProfileData;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;

public abstract class WBGetTeamProfileHandler extends WBBaseHandler {

    public WBGetTeamProfileHandler() {
        getParams().put("access_token", WBApplication.mAccessToken);
    }

    @Override
    public String getUrl() {
        return WBConnectUrl.DATA_GETTEAMPROFILE;
    }

    @Override
    public void success(int statusCode, String responseString) {
        super.success(statusCode, responseString);
        LogUtils.e("WBGetTeamProfileHandler====>" + responseString);
        WBTeamProfileData data = GetGson.getGson().fromJson(responseString, WBTeamProfileData.class);
        if (data.getEc() == WBConstant.CODE_OK) {
            onSuccess(data);
        } else {
            onFailure(statusCode, data.getEm());
        }
    }
}
