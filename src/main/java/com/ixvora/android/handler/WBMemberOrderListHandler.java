/*
 * Loads one page of wallet orders filtered by an action string. The constructor sends the token,
 * the action and the page. success parses the reply into WBMemberOrderListData and routes it by
 * the ec code, either to onSuccess or, with the em text, to onFailure.
 */
package com.ixvora.android.handler;

import com.telvanex.gosn.GetGson;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBMemberOrderListData;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;

public abstract class WBMemberOrderListHandler extends WBBaseHandler {

    public WBMemberOrderListHandler(String action, int page) {
        getParams().put("access_token", WBApplication.mAccessToken);
        // The action is forwarded as given, without any check.
        getParams().put("action", action);
        getParams().put("page", page);

    }

    @Override
    public String getUrl() {
        return WBConnectUrl.DATA_WALLETORDERLIST;
    }

    @Override
    public void success(int statusCode, String responseString) {
        super.success(statusCode, responseString);

        WBMemberOrderListData data = GetGson.getGson().fromJson(responseString, WBMemberOrderListData.class);

        if (data.getEc() == WBConstant.CODE_OK) {
            onSuccess(data);

        } else {
            onFailure(statusCode, data.getEm());

        }

    }


}
