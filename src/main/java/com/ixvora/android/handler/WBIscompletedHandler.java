/*
 * Checks whether the user's personal profile is complete, sending only the token. success logs the
 * reply, parses it into the generic WBData and routes it by its ec code.
 */
package com.ixvora.android.handler;

import com.telvanex.gosn.GetGson;
import com.telvanex.utils.LogUtils;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBData;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;

public abstract class WBIscompletedHandler extends WBBaseHandler {

    public WBIscompletedHandler() {

        getParams().put("access_token", WBApplication.mAccessToken);
    }

    @Override
    public String getUrl() {
        return WBConnectUrl.DATA_ISCOMPLETED;
    }

    @Override
    public void success(int statusCode, String responseString) {
        super.success(statusCode, responseString);


        LogUtils.e("个人信息是否完善---" + responseString);

        WBData res = GetGson.getGson().fromJson(responseString, WBData.class);
        if (res.getEc() == WBConstant.CODE_OK) {
            onSuccess(res);

        } else {
            // Unlike the other handlers, the failure text here is the ec code itself turned into a
            // string, so an ec of 2 is reported as "2", not as the server's em message.
            onFailure(statusCode, String.valueOf(res.getEc()));

        }


    }


}
