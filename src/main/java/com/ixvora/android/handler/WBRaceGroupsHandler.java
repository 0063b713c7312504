/*
 * Fetches the groups of one race, identified by rid, sending it together with the stored token.
 * success parses the reply into WBRaceGroupsData and passes it to onSuccess when ec equals
 * CODE_OK, and otherwise passes its em message to onFailure.
 */
package com.ixvora.android.handler;

import com.telvanex.gosn.GetGson;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBRaceGroupsData;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;

public abstract class WBRaceGroupsHandler extends WBBaseHandler {

    public WBRaceGroupsHandler(String rid ) {

        getParams().put("access_token",WBApplication.mAccessToken);

        // rid is sent as given, with no null or empty check.
        getParams().put("rid",rid);





    }

    @Override
    public String getUrl() {
        return WBConnectUrl.DATA_WARRACEGROUPS;
    }

    @Override
    public void success(int statusCode, String responseString) {
        super.success(statusCode, responseString);

        WBRaceGroupsData data = GetGson.getGson().fromJson(responseString, WBRaceGroupsData.class);

        if (data.getEc() == WBConstant.CODE_OK) {
            onSuccess(data);

        } else {
            onFailure(statusCode, data.getEm());

        }

    }


}
