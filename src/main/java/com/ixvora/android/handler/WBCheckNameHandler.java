/*
 * Checks a nickname through the check-name endpoint, sending it as "nickname" with the access
 * token. After the base 401 check, the response is parsed as WBData and routed to onSuccess when
 * ec is CODE_OK, else to onFailure with em.
 */
package com.ixvora.android.handler;

import com.telvanex.gosn.GetGson;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBData;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;

public abstract class WBCheckNameHandler extends WBBaseHandler {

    public WBCheckNameHandler(String nickName) {
        getParams().put("access_token", WBApplication.mAccessToken);
        getParams().put("nickname", nickName);
    }

    @Override
    public String getUrl() {
        return WBConnectUrl.DATA_CHECKNAME;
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
