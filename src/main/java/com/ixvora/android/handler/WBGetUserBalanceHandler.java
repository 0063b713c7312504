/*
 * Requests the signed-in user's wallet balance. The constructor fills the token param and getUrl
 * picks the endpoint. success turns the JSON reply into WBUserWalletBalanceData and routes it by
 * its ec code.
 */
package com.ixvora.android.handler;

import com.telvanex.gosn.GetGson;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBUserWalletBalanceData;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;

public abstract class WBGetUserBalanceHandler extends WBBaseHandler {
    public WBGetUserBalanceHandler() {
        // The token is read once, here, so a later change to WBApplication.mAccessToken does not
        // reach this handler.
        getParams().put("access_token", WBApplication.mAccessToken);
    }

    @Override
    public String getUrl() {
        return WBConnectUrl.DATA_GETUSERBALANCE;
    }

    @Override
    public void success(int statusCode, String responseString) {
        super.success(statusCode, responseString);

        WBUserWalletBalanceData data = GetGson.getGson().fromJson(responseString, WBUserWalletBalanceData.class);

        if (data.getEc() == WBConstant.CODE_OK) {
            onSuccess(data);

        } else {
            onFailure(statusCode, data.getEm());

        }

    }


}
