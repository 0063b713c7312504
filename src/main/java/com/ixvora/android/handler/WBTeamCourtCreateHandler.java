/*
 * Adds a court to a team: the constructor sends tid, name, address and the coordinates, and getUrl
 * returns DATA_TEAMCOURTCREATE. success parses a WBTeamCourtCreateData, passing it to onSuccess on
 * CODE_OK and the getEm() text to onFailure otherwise.
 */
package com.ixvora.android.handler;

import com.telvanex.gosn.GetGson;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBTeamCourtCreateData;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;

public abstract class WBTeamCourtCreateHandler extends WBBaseHandler {

    public WBTeamCourtCreateHandler(String tid, String name, String address, String longitude, String latitude) {
        getParams().put("access_token", WBApplication.mAccessToken);
        getParams().put("tid", tid);
        getParams().put("name", name);
        getParams().put("address", address);
        // longitude and latitude are taken as Strings and stored unchanged, so any number
        // formatting is left to the caller.
        getParams().put("longitude", longitude);
        getParams().put("latitude", latitude);
    }

    @Override
    public String getUrl() {
        return WBConnectUrl.DATA_TEAMCOURTCREATE;
    }

    @Override
    public void success(int statusCode, String responseString) {
        super.success(statusCode, responseString);
        WBTeamCourtCreateData data = GetGson.getGson().fromJson(responseString, WBTeamCourtCreateData.class);
        if (data.getEc() == WBConstant.CODE_OK) {
            onSuccess(data);
        } else {
            onFailure(statusCode, data.getEm());
        }
    }
}
