/*
 * Refreshes the session by sending the current access token to the refresh endpoint. The reply is
 * parsed as WBLoginData and goes to onSuccess when ec equals CODE_OK; otherwise its em text goes
 * to onFailure.
 */
package com.ixvora.android.handler;

import com.telvanex.gosn.GetGson;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBLoginData;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;

public abstract class WBRefreshTokenHandler extends WBBaseHandler {


    public WBRefreshTokenHandler() {
        // This handler does not store the returned token anywhere itself.
        getParams().put("access_token", WBApplication.mAccessToken);
    }


    @Override
    public String getUrl() {
        return WBConnectUrl.AUTH_REFRESH_TOKEN;
    }

    @Override
    public void success(int statusCode, String responseString) {
        super.success(statusCode, responseString);

        WBLoginData data = GetGson.getGson().fromJson(responseString, WBLoginData.class);

        if (data.getEc() == WBConstant.CODE_OK) {
            onSuccess(data);

        } else {
            onFailure(statusCode, data.getEm());

        }

    }


}
