/*
 * Sends uid and tid with the access token to DATA_TEAMPLAERPROMOTE and routes the parsed WBData to
 * onSuccess when getEc() equals CODE_OK, or to onFailure with getEm() otherwise.
 */
package com.ixvora.android.handler;

import com.telvanex.gosn.GetGson;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBData;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;

public abstract class WBTeamPlayerPromoteHandler extends WBBaseHandler {

    /**
     * Arguments come as uid then tid, the reverse of the demote and remove handlers, which both
     * take tid first.
     */
    public WBTeamPlayerPromoteHandler(String uid, String tid) {
        getParams().put("access_token", WBApplication.mAccessToken);
        getParams().put("uid", uid);
        getParams().put("tid", tid);
    }

    @Override
    public String getUrl() {
        return WBConnectUrl.DATA_TEAMPLAERPROMOTE;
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
