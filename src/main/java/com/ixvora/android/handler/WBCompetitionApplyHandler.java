/*
 * Submits a competition application for one sgid, carrying a contact name and phone along with the
 * access token. The raw response is logged, then parsed as WBCompetitionApplyData and routed by ec
 * to onSuccess or onFailure.
 */
package com.ixvora.android.handler;

import com.telvanex.gosn.GetGson;
import com.telvanex.utils.LogUtils;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBCompetitionApplyData;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;

public abstract class WBCompetitionApplyHandler extends WBBaseHandler {

    /**
     * All four parameters are put unconditionally; unlike the optional fields in other handlers,
     * empty strings are not filtered out.
     */
    public WBCompetitionApplyHandler(String sgid, String linkMan, String linkPhone) {
        getParams().put("access_token", WBApplication.mAccessToken);
        getParams().put("sgid", sgid);
        getParams().put("linkMan", linkMan);
        getParams().put("linkPhone", linkPhone);
    }

    @Override
    public String getUrl() {
        return WBConnectUrl.DATA_APPLY;
    }

    @Override
    public void success(int statusCode, String responseString) {
        super.success(statusCode, responseString);
        LogUtils.e("赛事报名--->" + responseString);
        WBCompetitionApplyData data = GetGson.getGson().fromJson(responseString, WBCompetitionApplyData.class);
        if (data.getEc() == WBConstant.CODE_OK) {
            onSuccess(data);
        } else {
            onFailure(statusCode, data.getEm());
        }
    }
}
