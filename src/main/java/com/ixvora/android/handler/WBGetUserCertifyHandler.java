/*
 * Loads the user's certification record. The token goes into the params at construction. success
 * logs the raw reply and parses it into WBUserCertifyData. It passes the data to onSuccess when ec
 * equals CODE_OK, and otherwise passes the server's em text to onFailure.
 */
package com.ixvora.android.handler;

import com.telvanex.gosn.GetGson;
import com.telvanex.utils.LogUtils;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBUserCertifyData;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;

public abstract class  WBGetUserCertifyHandler extends WBBaseHandler {

    public WBGetUserCertifyHandler() {
        getParams().put("access_token", WBApplication.mAccessToken);
    }


    @Override
    public void success(int statusCode, String responseString) {
        super.success(statusCode, responseString);

        // Logs the whole reply at error level before it is parsed.
        LogUtils.e("WBGetUserCertifyHandler===>" + responseString);
        WBUserCertifyData data = GetGson.getGson().fromJson(responseString, WBUserCertifyData.class);

        if (data.getEc() == WBConstant.CODE_OK) {
            onSuccess(data);

        } else {
            onFailure(statusCode, data.getEm());

        }

    }

    @Override
    public String getUrl() {
        return WBConnectUrl.DATA_GETUSERCERTIFY;
    }
}
