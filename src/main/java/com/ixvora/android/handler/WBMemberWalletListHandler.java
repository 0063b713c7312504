/*
 * Loads one page of the member's wallet list. The constructor sends the token and the page number.
 * success parses the reply into WBWalletListData and passes it to onSuccess when ec equals
 * CODE_OK, or passes the em message to onFailure otherwise.
 */
package com.ixvora.android.handler;

import com.telvanex.gosn.GetGson;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBWalletListData;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;

public abstract class WBMemberWalletListHandler extends WBBaseHandler {

    public WBMemberWalletListHandler(int page) {
        getParams().put("access_token", WBApplication.mAccessToken);
        // A handler serves one page only, because the page value is fixed here.
        getParams().put("page", page);
    }


    @Override
    public String getUrl() {
        return WBConnectUrl.DATA_WALLETLIST;
    }

    @Override
    public void success(int statusCode, String responseString) {
        super.success(statusCode, responseString);

        WBWalletListData data = GetGson.getGson().fromJson(responseString, WBWalletListData.class);

        if (data.getEc() == WBConstant.CODE_OK) {

            onSuccess(data);

        } else {
            onFailure(statusCode, data.getEm());

        }

    }


}
