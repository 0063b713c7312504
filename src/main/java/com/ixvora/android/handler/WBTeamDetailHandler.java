/*
 * Fetches a team's detail by tid and adds a display name for its type. success parses a
 * WBTeamDetailData. On CODE_OK it passes the data through setType, which writes typeName on the
 * nested data, and then calls onSuccess; otherwise it sends getEm() to onFailure.
 */
package com.ixvora.android.handler;

import com.telvanex.gosn.GetGson;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBTeamDetailData;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;

public abstract class WBTeamDetailHandler extends WBBaseHandler {

    public WBTeamDetailHandler(String tid) {
        getParams().put("access_token", WBApplication.mAccessToken);
        getParams().put("tid", tid);
    }

    @Override
    public String getUrl() {
        return WBConnectUrl.DATA_TEAMDETAIL;
    }

    @Override
    public void success(int statusCode, String responseString) {
        super.success(statusCode, responseString);
        WBTeamDetailData bean = GetGson.getGson().fromJson(responseString, WBTeamDetailData.class);
        if (bean.getEc() == WBConstant.CODE_OK) {
            onSuccess(setType(bean));
        } else {
            onFailure(statusCode, bean.getEm());
        }
    }

    private WBTeamDetailData setType(WBTeamDetailData bean) {
        // Business, Folk and Student each get a fixed label; any other type leaves typeName
        // untouched, and a null type or a null getData() throws NullPointerException here.
        switch (bean.getData().getType()) {
            case "Business":
                bean.getData().setTypeName("企业球队");
                break;
            case "Folk":
                bean.getData().setTypeName("草根球队");
                break;
            case "Student":
                bean.getData().setTypeName("校园球队");
                break;
        }
        return bean;
    }

}
