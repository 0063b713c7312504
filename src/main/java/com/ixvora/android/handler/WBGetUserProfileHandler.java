/*
 * Fetches a user profile by sending both the stored token and the stored user id. The logged reply
 * is parsed into WBUserProfileData and routed to onSuccess or onFailure by its ec code.
 */
package com.ixvora.android.handler;

import com.telvanex.gosn.GetGson;
import com.telvanex.utils.LogUtils;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBUserProfileData;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;

public abstract class WBGetUserProfileHandler extends WBBaseHandler {

    public WBGetUserProfileHandler() {
        getParams().put("access_token", WBApplication.mAccessToken);
        // Both values come from WBApplication at construction time, so the request asks for
        // whichever user id is stored there at that moment.
        getParams().put("uid", WBApplication.mUserId);
    }


    @Override
    public void success(int statusCode, String responseString) {
        super.success(statusCode, responseString);

        LogUtils.e(responseString);

        WBUserProfileData data = GetGson.getGson().fromJson(responseString, WBUserProfileData.class);

        if (data.getEc() == WBConstant.CODE_OK) {
            onSuccess(data);

        } else {
            onFailure(statusCode, data.getEm());
        }
    }

    @Override
    public String getUrl() {
        return WBConnectUrl.DATA_GETUSERPROFILE;
    }


}
