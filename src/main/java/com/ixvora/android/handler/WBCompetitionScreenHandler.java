/*
 * Queries a filtered, paged competition list. The constructor adds only the filters that carry a
 * value. The response is parsed as WBCompetitionScreenData and routed by ec.
 */
package com.ixvora.android.handler;

import com.telvanex.gosn.GetGson;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBCompetitionScreenData;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;

public abstract class WBCompetitionScreenHandler extends WBBaseHandler {

    /**
     * For example, ("", "", 1, 0) sends only access_token and page=1. cid and year must be
     * non-null because equals is called on them.
     */
    public WBCompetitionScreenHandler(String cid, String year, int page, int count) {
        getParams().put("access_token", WBApplication.mAccessToken);
        if (!cid.equals("")) {
            getParams().put("cid", cid);
        }
        if (!year.equals("")) {
            getParams().put("year", year);
        }
        getParams().put("page", page);
        // A count of 0 omits the parameter.
        if (count != 0) {
            getParams().put("count", count);
        }
    }

    @Override
    public String getUrl() {
        return WBConnectUrl.DATA_SCREEN;
    }

    @Override
    public void success(int statusCode, String responseString) {
        super.success(statusCode, responseString);
        WBCompetitionScreenData data = GetGson.getGson().fromJson(responseString, WBCompetitionScreenData.class);
        if (data.getEc() == WBConstant.CODE_OK) {
            onSuccess(data);
        } else {
            onFailure(statusCode, data.getEm());
        }
    }
}
