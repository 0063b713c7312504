/*
 * Creates a personal war request and parses the reply into the same WBWarCreateOfficicalData type
 * the official request uses. The request carries venue details and coordinates, a contact phone,
 * product and color ids, a date with begin and end times, a partMoney amount and a remark. ec
 * equal to CODE_OK leads to onSuccess; other codes send the HTTP status and message to onFailure.
 */
package com.ixvora.android.handler;

import com.telvanex.gosn.GetGson;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBWarCreateOfficicalData;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;

/**
 * 功能描述:创建个人约战
 *
 */
public abstract class WBWarCreatePersonalHandler extends WBBaseHandler {

    /**
     * Here the venue is given directly by courtId, venueName and coordinates, where the official
     * request uses a spaceId, and no payType is sent. All values are strings, put unchecked.
     */
    public WBWarCreatePersonalHandler(String sgid,
                                      String courtId, String venueName, String longitude, String latitude, String linkPhone,
                                      String productId, String colorId, String date, String beginTime, String endTime,
                                      String partMoney, String remark) {
        getParams().put("access_token", WBApplication.mAccessToken);
        getParams().put("sgid", sgid);
        getParams().put("courtId", courtId);
        getParams().put("venueName", venueName);
        getParams().put("longitude", longitude);
        getParams().put("latitude", latitude);
        getParams().put("linkPhone", linkPhone);
        getParams().put("productId", productId);
        getParams().put("colorId", colorId);
        getParams().put("date", date);
        getParams().put("beginTime", beginTime);
        getParams().put("endTime", endTime);
        getParams().put("partMoney", partMoney);
        getParams().put("sgid", sgid);
        getParams().put("remark", remark);

    }

    @Override
    public String getUrl() {
        return WBConnectUrl.DATA_WARCREATEPERSONAL;
    }

    @Override
    public void success(int status, String result) {
        super.success(status, result);
        WBWarCreateOfficicalData data = GetGson.getGson().fromJson(result, WBWarCreateOfficicalData.class);
        if (data.getEc() == WBConstant.CODE_OK) {
            onSuccess(data);
        } else {
            onFailure(status, data.getEm());
        }

    }
}
