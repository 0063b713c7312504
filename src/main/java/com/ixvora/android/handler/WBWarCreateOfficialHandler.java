/*
 * Creates an official war request from sgid, spaceId, a contact phone, productId, colorId, payType
 * and a remark. The reply is parsed as WBWarCreateOfficicalData and goes to onSuccess when ec
 * equals CODE_OK; otherwise the HTTP status and message go to onFailure.
 */
package com.ixvora.android.handler;

import com.telvanex.gosn.GetGson;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBWarCreateOfficicalData;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;

/**
 * 功能描述:创建官方约战
 */
public abstract class WBWarCreateOfficialHandler extends WBBaseHandler {

    /**
     * All seven values go into the parameters as given, with no checks for empty or null input.
     */
    public WBWarCreateOfficialHandler(String sgid, String spaceId, String linkPhone, String productId, String colorId, String payType, String remark) {
        getParams().put("access_token", WBApplication.mAccessToken);
        getParams().put("sgid", sgid);
        getParams().put("spaceId", spaceId);
        getParams().put("linkPhone", linkPhone);
        getParams().put("productId", productId);
        getParams().put("colorId", colorId);
        getParams().put("payType", payType);
        getParams().put("remark", remark);
    }

    @Override
    public String getUrl() {
        return WBConnectUrl.DATA_WARCREATEOFFICAL;
    }

    @Override
    public void success(int status, String result) {
        super.success(status, result);
        WBWarCreateOfficicalData data = GetGson.getGson().fromJson(result, WBWarCreateOfficicalData.class);
        if (data.getEc() == WBConstant.CODE_OK) {
            onSuccess(data);
        } else {
            onFailure(status, data.getEm());
        }
    }
}
