/*
 * Requests a code for a mobile number; the parsed WBData reply reaches onSuccess when getEc()
 * equals CODE_OK and onFailure otherwise.
 */
package com.ixvora.android.handler;

import com.telvanex.gosn.GetGson;
import com.ixvora.android.bean.WBData;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;

public abstract class WBSendSMSHandler extends WBBaseHandler {

    public WBSendSMSHandler(String strMobile) {
        // Only mobile is set here; no access_token is added, unlike the other handlers alongside
        // it.
        getParams().put("mobile", strMobile);
    }

    @Override
    public String getUrl() {
        return WBConnectUrl.AUTH_SENDCODE;
    }

    @Override
    public void success(int statusCode, String responseString) {
        super.success(statusCode, responseString);
        WBData res = GetGson.getGson().fromJson(responseString, WBData.class);
        if (res.getEc() == WBConstant.CODE_OK) {
            onSuccess(res);
        } else {
            onFailure(statusCode, res.getEm());
        }
    }
}
