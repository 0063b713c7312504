/*
 * Loads one page of the order list behind DATA_ORDERLISTEVENT. The constructor sends the token and
 * the page number. success parses the reply into WBOrderListEventData and calls onSuccess with it
 * when ec equals CODE_OK, or onFailure with its em message otherwise.
 */
package com.ixvora.android.handler;

import com.telvanex.gosn.GetGson;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBOrderListEventData;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;

public abstract class WBMemberOrderListEventHandler extends WBBaseHandler {

    public WBMemberOrderListEventHandler(int page) {
        getParams().put("access_token", WBApplication.mAccessToken);
        // The page is fixed when the params are built, so each further page needs a new handler.
        getParams().put("page", page);
    }


    @Override
    public String getUrl() {
        return WBConnectUrl.DATA_ORDERLISTEVENT;
    }

    @Override
    public void success(int statusCode, String responseString) {
        super.success(statusCode, responseString);

        WBOrderListEventData data = GetGson.getGson().fromJson(responseString, WBOrderListEventData.class);

        if (data.getEc() == WBConstant.CODE_OK) {
            onSuccess(data);

        } else {
            onFailure(statusCode, data.getEm());

        }

    }


}
