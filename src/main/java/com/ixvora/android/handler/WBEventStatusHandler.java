/*
 * Fetches the status of one event, identified by weid, along with the access token. The raw
 * response is logged after the base 401 check. It is then parsed as WBWarStatusData and routed to
 * onSuccess when ec is CODE_OK, else to onFailure.
 */
package com.ixvora.android.handler;

import com.telvanex.gosn.GetGson;
import com.telvanex.utils.LogUtils;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBWarStatusData;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;

public abstract class WBEventStatusHandler extends WBBaseHandler {

    public WBEventStatusHandler(String weid) {

        getParams().put("weid", weid);
        getParams().put("access_token", WBApplication.mAccessToken);
    }

    @Override
    public String getUrl() {
        return WBConnectUrl.DATA_WAREVENTSTATUS;
    }

    @Override
    public void success(int statusCode, String responseString) {
        super.success(statusCode, responseString);
        LogUtils.e("WBEventStatusHandler====>" + responseString);
        WBWarStatusData data = GetGson.getGson().fromJson(responseString, WBWarStatusData.class);
        if (data.getEc() == WBConstant.CODE_OK) {
            onSuccess(data);
        } else {
            onFailure(statusCode, data.getEm());
        }
    }
}
