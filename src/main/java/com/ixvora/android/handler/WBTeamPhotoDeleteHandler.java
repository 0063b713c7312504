/*
 * Deletes one team photo by picId with the current access token; the WBData reply goes to
 * onSuccess on CODE_OK, and otherwise onFailure receives statusCode and getEm().
 */
package com.ixvora.android.handler;

import com.telvanex.gosn.GetGson;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBData;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;

public abstract class WBTeamPhotoDeleteHandler extends WBBaseHandler {

    public WBTeamPhotoDeleteHandler(String picId) {
        getParams().put("access_token", WBApplication.mAccessToken);
        // Only the token and picId are sent; no tid is included in this request.
        getParams().put("picId", picId);
    }

    @Override
    public String getUrl() {
        return WBConnectUrl.DATA_TEAMPHOTODELETE;
    }

    @Override
    public void success(int statusCode, String responseString) {
        super.success(statusCode, responseString);
        WBData data = GetGson.getGson().fromJson(responseString, WBData.class);
        if (data.getEc() == WBConstant.CODE_OK) {
            onSuccess(data);
        } else {
            onFailure(statusCode, data.getEm());
        }
    }

}
