/*
 * Loads one page of the order list behind DATA_ORDERLISTAPPLY. The constructor sends the token and
 * the page number. success parses the reply into WBOrderListApplyData, then calls onSuccess with
 * it when ec equals CODE_OK, or onFailure with its em message otherwise.
 */
package com.ixvora.android.handler;

import com.telvanex.gosn.GetGson;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBOrderListApplyData;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;

public abstract class WBMemberOrderListApplyHandler extends WBBaseHandler {

    public WBMemberOrderListApplyHandler(int page) {
        getParams().put("access_token", WBApplication.mAccessToken);
        // The page value is passed through as given; no range check happens here.
        getParams().put("page", page);
    }


    @Override
    public String getUrl() {
        return WBConnectUrl.DATA_ORDERLISTAPPLY;
    }

    @Override
    public void success(int statusCode, String responseString) {
        super.success(statusCode, responseString);

        WBOrderListApplyData data = GetGson.getGson().fromJson(responseString, WBOrderListApplyData.class);

        if (data.getEc() == WBConstant.CODE_OK) {
            onSuccess(data);

        } else {
            onFailure(statusCode, data.getEm());

        }

    }


}
