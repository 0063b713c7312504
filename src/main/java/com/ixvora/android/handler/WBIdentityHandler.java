/*
 * Asks for the user's team identity and decorates the parsed reply before delivering it. success
 * converts the JSON to WBTeamIdentityData. Only when ec equals CODE_OK does it run setIdentity to
 * add a Chinese display label, and then it hands the same object to onSuccess.
 */
package com.ixvora.android.handler;

import com.telvanex.gosn.GetGson;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBTeamIdentityData;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;

public abstract class WBIdentityHandler extends WBBaseHandler {

    public WBIdentityHandler() {

        getParams().put("access_token", WBApplication.mAccessToken);

    }

    @Override
    public String getUrl() {
        return WBConnectUrl.DATA_IDENTITY;
    }

    @Override
    public void success(int statusCode, String responseString) {
        super.success(statusCode, responseString);
        WBTeamIdentityData bean = GetGson.getGson().fromJson(responseString, WBTeamIdentityData.class);

        if (bean.getEc() == WBConstant.CODE_OK) {
            onSuccess(setIdentity(bean));
        } else {
            onFailure(statusCode, bean.getEm());
        }
    }

    /**
     * Mutates the bean in place and returns it. An identity such as "Captain" gets the Chinese
     * label for captain, while any value outside the four cases leaves identity_CN as the parser
     * set it.
     */
    private WBTeamIdentityData setIdentity(WBTeamIdentityData bean) {
        switch (bean.getData().getIdentity()) {
            case "Manager":
                bean.getData().setIdentity_CN("经理人");
                break;
            case "Captain":
                bean.getData().setIdentity_CN("队长");
                break;
            case "Player":
                bean.getData().setIdentity_CN("球员");
                break;
            case "Member":
                bean.getData().setIdentity_CN("普通会员");
                break;
        }
        return bean;
    }

}
