/*
 * Resets a password using a mobile number, a new password and a verification code. success parses
 * the reply into WBLoginData, the same type used by login and register, and routes it by ec to
 * onSuccess or, with the em text, to onFailure.
 */
package com.ixvora.android.handler;

import com.telvanex.gosn.GetGson;
import com.ixvora.android.bean.WBLoginData;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;

public abstract class WBPwdResetHandler extends WBBaseHandler {

    /**
     * Sends no access token; the three values go into the params as given.
     */
    public WBPwdResetHandler(String strMobile, String strPwd, String verCode) {

        getParams().put("mobile", strMobile);
        getParams().put("password", strPwd);
        getParams().put("vercode", verCode);
    }

    @Override
    public String getUrl() {
        return WBConnectUrl.AUTH_PWDRESET;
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
