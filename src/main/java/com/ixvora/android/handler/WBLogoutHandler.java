/*
 * Logs the user out by sending the stored access token to the logout endpoint. The reply is parsed
 * as the generic WBData and routed to onSuccess when ec equals CODE_OK; otherwise its em text goes
 * to onFailure.
 */
package com.ixvora.android.handler;

import com.telvanex.gosn.GetGson;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBData;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;

public abstract class WBLogoutHandler extends WBBaseHandler {


    public WBLogoutHandler() {
        getParams().put("access_token", WBApplication.mAccessToken);
    }

    @Override
    public String getUrl() {
        return WBConnectUrl.AUTH_LOGOUT;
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
