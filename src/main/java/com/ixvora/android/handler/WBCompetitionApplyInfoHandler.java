/*
 * Fetches application information for one sgid using the access token. After the base 401 check,
 * the response becomes WBCompetitionApplyInfoData and goes to onSuccess when ec is CODE_OK, else
 * onFailure receives the status code and em.
 */
package com.ixvora.android.handler;

import com.telvanex.gosn.GetGson;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBCompetitionApplyInfoData;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;

public abstract class WBCompetitionApplyInfoHandler extends WBBaseHandler {

    public WBCompetitionApplyInfoHandler(String sgid) {
        getParams().put("access_token", WBApplication.mAccessToken);
        getParams().put("sgid", sgid);
    }

    @Override
    public String getUrl() {
        return WBConnectUrl.DATA_APPLYINFO;
    }

    @Override
    public void success(int statusCode, String responseString) {
        super.success(statusCode, responseString);
        WBCompetitionApplyInfoData data = GetGson.getGson().fromJson(responseString, WBCompetitionApplyInfoData.class);
        if (data.getEc() == WBConstant.CODE_OK) {
            onSuccess(data);
        } else {
            onFailure(statusCode, data.getEm());
        }
    }
}
