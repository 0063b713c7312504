/*
 * Loads one page of a team's photos and splits each photo's createDate into separate date and time
 * values. success parses a WBTeamPhotoData. On CODE_OK it runs addBeanDateTime and hands the same
 * object to onSuccess; otherwise onFailure gets getEm().
 */
package com.ixvora.android.handler;

import com.telvanex.gosn.GetGson;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBTeamPhotoBean;
import com.ixvora.android.bean.WBTeamPhotoData;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;
import com.ixvora.android.utils.WBDateUtils;

public abstract class WBTeamPhotosHandler extends WBBaseHandler {

    public WBTeamPhotosHandler(String tid, String page, String count) {
        getParams().put("access_token", WBApplication.mAccessToken);
        getParams().put("tid", tid);
        getParams().put("count", count);
        getParams().put("page", page);
    }

    @Override
    public String getUrl() {
        return WBConnectUrl.DATA_TEAMPHOTOS;
    }

    @Override
    public void success(int statusCode, String responseString) {
        super.success(statusCode, responseString);
        WBTeamPhotoData data = GetGson.getGson().fromJson(responseString, WBTeamPhotoData.class);
        if (data.getEc() == WBConstant.CODE_OK) {
            onSuccess(addBeanDateTime(data));
        } else {
            onFailure(statusCode, data.getEm());
        }
    }

    /**
     * Each bean keeps createDate and gains createD from WBDateUtils.getDate and createT from
     * WBDateUtils.getTime1, both taken from that same value; the beans are changed in place.
     */
    private WBTeamPhotoData addBeanDateTime(WBTeamPhotoData data) {
        for (WBTeamPhotoBean bean : data.getData()) {
            bean.setCreateD(WBDateUtils.getDate(bean.getCreateDate()));
            bean.setCreateT(WBDateUtils.getTime1(bean.getCreateDate()));
        }
        return data;
    }
}
