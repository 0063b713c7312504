/*
 * Asks the version-update endpoint for app version data, sending only the access token. After the
 * base 401 check, the response is parsed as WBAppVersionData and passed to onSuccess on CODE_OK,
 * or to onFailure with em.
 */
package com.ixvora.android.handler;

import com.telvanex.gosn.GetGson;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBAppVersionData;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;

public abstract class WBCheckUpdateVersionHandler extends WBBaseHandler {

    public WBCheckUpdateVersionHandler() {
        getParams().put("access_token", WBApplication.mAccessToken);
    }

    @Override
    public String getUrl() {
        return WBConnectUrl.DATA_VERSIONUPDATE;
    }

    @Override
    public void success(int statusCode, String responseString) {
        super.success(statusCode, responseString);
        WBAppVersionData data = GetGson.getGson().fromJson(responseString, WBAppVersionData.class);
        if (data.getEc() == WBConstant.CODE_OK) {
            onSuccess(data);
        } else {
            onFailure(statusCode, data.getEm());
        }
    }
}
