/*
 * Requests the detail of one event, identified by weid, with an orderType and the access token.
 * The raw response is logged, then parsed as WBEventDetailData and passed to onSuccess on CODE_OK
 * or to onFailure with em.
 */
package com.ixvora.android.handler;

import com.telvanex.gosn.GetGson;
import com.telvanex.utils.LogUtils;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBEventDetailData;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;

public abstract class WBEventDetailHandler extends WBBaseHandler {

    /**
     * Both weid and orderType are put unconditionally, so an empty value is still sent as a
     * parameter.
     */
    public WBEventDetailHandler(String weid, String orderType) {

        getParams().put("access_token", WBApplication.mAccessToken);
        getParams().put("weid", weid);
        getParams().put("orderType", orderType);
    }

    @Override
    public String getUrl() {
        return WBConnectUrl.DATA_EVENTDETAIL;
    }

    @Override
    public void success(int statusCode, String responseString) {
        super.success(statusCode, responseString);
        LogUtils.e("订单详情-约应战-->" + responseString);
        WBEventDetailData data = GetGson.getGson().fromJson(responseString, WBEventDetailData.class);
        if (data.getEc() == WBConstant.CODE_OK) {
            onSuccess(data);
        } else {
            onFailure(statusCode, data.getEm());
        }
    }
}
