/*
 * Checks a mobile number with the server, sending only that number and no token. success parses
 * the reply into the generic WBData and calls onSuccess when ec equals CODE_OK, or onFailure with
 * its em text otherwise.
 */
package com.ixvora.android.handler;

import com.telvanex.gosn.GetGson;
import com.ixvora.android.bean.WBData;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;

public abstract class WBMobileCheckHandler extends WBBaseHandler {

    public WBMobileCheckHandler(String strMobile) {

        getParams().put("mobile", strMobile);
    }

    @Override
    public String getUrl() {
        return WBConnectUrl.AUTH_MOBILECHECK;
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
