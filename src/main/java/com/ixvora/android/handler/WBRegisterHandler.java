/*
 * Registers an account from a mobile number, a password and a verification code, sending no token.
 * success parses the reply into WBLoginData and routes it by ec to onSuccess or, with the em
 * message, to onFailure.
 */
package com.ixvora.android.handler;

import com.telvanex.gosn.GetGson;
import com.ixvora.android.bean.WBLoginData;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;

public abstract class WBRegisterHandler extends WBBaseHandler {

    public WBRegisterHandler(String strMobile, String strPwd, String verCode) {

        getParams().put("mobile", strMobile);
        getParams().put("password", strPwd);
        // The three values are forwarded without any check.
        getParams().put("vercode", verCode);
    }

    @Override
    public String getUrl() {
        return WBConnectUrl.AUTH_REGISTER;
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
