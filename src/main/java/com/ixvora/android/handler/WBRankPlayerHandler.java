/*
 * Fetches player rankings for a season, a race and a race group, sending the three ids with the
 * token. The reply becomes WBRankPlayerData and goes to onSuccess on CODE_OK; otherwise its em
 * text goes to onFailure.
 */
package com.ixvora.android.handler;

import com.telvanex.gosn.GetGson;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBRankPlayerData;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;

public abstract class WBRankPlayerHandler extends WBBaseHandler {

    public WBRankPlayerHandler(String sgid, String rid, String rgid ) {

        getParams().put("access_token",WBApplication.mAccessToken);

        getParams().put("sgid",sgid);// 赛季ID
        getParams().put("rid",rid);//赛事ID
        // Unlike the competition-list handler, all three ids are sent on every request, even when
        // they are empty.
        getParams().put("rgid",rgid);



    }

    @Override
    public String getUrl() {
        return WBConnectUrl.DATA_RANKPLAYER;
    }

    @Override
    public void success(int statusCode, String responseString) {
        super.success(statusCode, responseString);

        WBRankPlayerData data = GetGson.getGson().fromJson(responseString, WBRankPlayerData.class);

        if (data.getEc() == WBConstant.CODE_OK) {
            onSuccess(data);

        } else {
            onFailure(statusCode, data.getEm());

        }

    }


}
