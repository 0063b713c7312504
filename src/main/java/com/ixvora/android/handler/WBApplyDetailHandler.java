/*
 * Requests the detail of one application, identified by applyId, together with the access token.
 * super.success first handles the 401 case. The response is then parsed as WBApplyDetailData and
 * sent to onSuccess when ec equals CODE_OK; otherwise onFailure gets the HTTP status and the
 * server message em.
 */
package com.ixvora.android.handler;

import com.telvanex.gosn.GetGson;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBApplyDetailData;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;

public abstract class WBApplyDetailHandler extends WBBaseHandler {

    public WBApplyDetailHandler(String applyId) {
        // The token stored in WBApplication when the handler is constructed is the one sent.
        getParams().put("access_token", WBApplication.mAccessToken);
        getParams().put("applyId", applyId);
    }

    @Override
    public String getUrl() {
        return WBConnectUrl.DATA_APPLYDETAIL;
    }

    @Override
    public void success(int statusCode, String responseString) {
        super.success(statusCode, responseString);
        WBApplyDetailData res = GetGson.getGson().fromJson(responseString, WBApplyDetailData.class);
        if (res.getEc() == WBConstant.CODE_OK) {
            onSuccess(res);
        } else {
            onFailure(statusCode, res.getEm());
        }
    }
}
