/*
 * Searches locations near a point. The constructor sends the token, an action, a search key and
 * the longitude and latitude. success parses the reply into WBSearchLocationData and, when ec
 * equals CODE_OK, fills a readable distance label on each entry before handing the result to
 * onSuccess. Otherwise it passes the em text to onFailure.
 */
package com.ixvora.android.handler;

import com.telvanex.gosn.GetGson;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBSearchLocationBean;
import com.ixvora.android.bean.WBSearchLocationData;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;

public abstract class WBLocationSearchHandler extends WBBaseHandler {

    public WBLocationSearchHandler(String action, String key, double longitude, double latitude) {
        getParams().put("access_token", WBApplication.mAccessToken);
        getParams().put("action", action);
        getParams().put("key", key);
        getParams().put("longitude", longitude);
        getParams().put("latitude", latitude);
    }


    @Override
    public String getUrl() {
        return WBConnectUrl.PUBLIC_SEARCHLOCATION;
    }

    @Override
    public void success(int statusCode, String responseString) {
        super.success(statusCode, responseString);
        WBSearchLocationData data = GetGson.getGson().fromJson(responseString, WBSearchLocationData.class);

        if (data.getEc() == WBConstant.CODE_OK) {

            onSuccess(getdistanceName(data));

        } else {
            onFailure(statusCode, data.getEm());

        }

    }

    /**
     * Formats each bean's distance in place. Values above 1000 are divided by 1000.0 and suffixed
     * "km", so 1500 becomes "1.5km". Values of 1000 or less keep their value with "m", so exactly
     * 1000 shows as metres, not "1.0km".
     */
    private WBSearchLocationData getdistanceName(WBSearchLocationData data) {

        for (WBSearchLocationBean bean : data.getData()) {
            if (bean.getDistance() > 1000) {
                bean.setDistanceName(String.valueOf(bean.getDistance() / 1000.0) + "km");
            } else {
                bean.setDistanceName(String.valueOf(bean.getDistance()) + "m");

            }
        }

        return data;

    }


}
