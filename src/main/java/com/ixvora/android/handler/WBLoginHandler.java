/*
 * Logs in with a user name and password. success parses the reply into WBLoginData and passes it
 * to onSuccess when ec equals CODE_OK, and otherwise passes the server's em message to onFailure.
 */
package com.ixvora.android.handler;

import com.telvanex.gosn.GetGson;
import com.ixvora.android.bean.WBLoginData;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;

public abstract class WBLoginHandler extends WBBaseHandler {

    /**
     * No access token is sent; only the two credentials go into the params.
     */
    public WBLoginHandler(String userName, String pwd) {

        getParams().put("username", userName);
        getParams().put("password", pwd);
    }

    @Override
    public String getUrl() {
        return WBConnectUrl.AUTH_LOGIN;
    }

    @Override
    public void success(int statusCode, String responseString) {
        super.success(statusCode, responseString);

        WBLoginData loginData = GetGson.getGson().fromJson(responseString, WBLoginData.class);

        if (loginData.getEc() == WBConstant.CODE_OK) {
            onSuccess(loginData);

        } else {
            onFailure(statusCode, loginData.getEm());

        }

    }


}
