/*
 * Fetches one of several public lookup lists, chosen by the flag given to the constructor. getUrl
 * maps the flag to an endpoint. success parses every list into the shared WBPublicData and routes
 * it by its ec code to onSuccess or onFailure.
 */
package com.ixvora.android.handler;

import com.telvanex.gosn.GetGson;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBPublicData;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;

public abstract class WBPublicHandler extends WBBaseHandler {

    /**
     * Selects the endpoint; it is set once in the constructor and read in getUrl.
     */
    private int flag;

    public WBPublicHandler(int flag) {
        this.flag = flag;
        getParams().put("access_token", WBApplication.mAccessToken);
    }

    @Override
    public String getUrl() {
        String url = null;

        // Flags 0 to 4 pick regions, age levels, jersey colours, team styles and sport locations.
        // Any other value, such as 5, leaves url null, and that null is returned.
        switch (flag) {

            case 0://地区
                url = WBConnectUrl.PUBLIC_REGIONS;
                break;
            case 1://年龄
                url = WBConnectUrl.PUBLIC_AGELEVELS;
                break;
            case 2://球衣颜色
                url = WBConnectUrl.PUBLIC_CLOTHCOLORS;
                break;
            case 3://队风
                url = WBConnectUrl.PUBLIC_TEAMSTYLES;
                break;
            case 4://运动地点
                url = WBConnectUrl.PUBLIC_SPORTLOCA;
                break;
        }

        return url;
    }

    @Override
    public void success(int statusCode, String responseString) {
        super.success(statusCode, responseString);
        WBPublicData publicData = GetGson.getGson().fromJson(responseString, WBPublicData.class);

        if (publicData.getEc() == WBConstant.CODE_OK) {
            onSuccess(publicData);
        } else {
            onFailure(statusCode, publicData.getEm());
        }


    }


}
