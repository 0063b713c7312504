/*
 * Deletes a court by courtId, sent with the current access token; the WBData reply goes to
 * onSuccess when getEc() equals CODE_OK, or else its getEm() text goes to onFailure with
 * statusCode.
 */
package com.ixvora.android.handler;

import com.telvanex.gosn.GetGson;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBData;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;

public abstract class WBTeamCourtDeleteHandler extends WBBaseHandler {

    public WBTeamCourtDeleteHandler(String courtId) {
        getParams().put("access_token", WBApplication.mAccessToken);
        getParams().put("courtId", courtId);
    }

    @Override
    public String getUrl() {
        return WBConnectUrl.DATA_TEAMCOURTDELETE;
    }

    @Override
    public void success(int statusCode, String responseString) {
        super.success(statusCode, responseString);
        // Parsing happens after super.success has run, so the base handling always comes before
        // either callback.
        WBData data = GetGson.getGson().fromJson(responseString, WBData.class);
        if (data.getEc() == WBConstant.CODE_OK) {
            onSuccess(data);
        } else {
            onFailure(statusCode, data.getEm());
        }
    }
}
