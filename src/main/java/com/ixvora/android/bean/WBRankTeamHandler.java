/*
 * Requests the team leaderboard. The constructor fills the request parameters, getUrl names the
 * DATA_RANKTEAM endpoint, and success parses the JSON reply into WBRankTeamData. success then
 * dispatches to onSuccess or onFailure, which the concrete subclass implements.
 */
package com.ixvora.android.bean;

import com.telvanex.gosn.GetGson;
import com.telvanex.utils.LogUtils;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;
import com.ixvora.android.handler.WBBaseHandler;

public abstract class WBRankTeamHandler extends WBBaseHandler {
    @Override
    public String getUrl() {
        return WBConnectUrl.DATA_RANKTEAM;
    }
    /**
     * 构造方法
     *
     * @param rid  排行榜ID
     * @param rgid 分组ID
     * @param page 页码
     */
    public WBRankTeamHandler(String sgid, String rid, String rgid, int page, String count) {
        // The token is read from WBApplication when the handler is built, so a token refreshed
        // afterwards is not seen by this instance.
        this.getParams().put("access_token", WBApplication.mAccessToken);
        this.getParams().put("sgid", sgid);
        this.getParams().put("rid", rid);
        this.getParams().put("rgid", rgid);
        // page goes in as an int while count is a string; both are forwarded unchanged.
        this.getParams().put("page", page);
        this.getParams().put("count", count);

    }

    @Override
    public void success(int statusCode, String responseString) {
        LogUtils.e("球队排行榜--->" + responseString);
        WBRankTeamData data = GetGson.getGson().fromJson(responseString, WBRankTeamData.class);
        // An ec equal to CODE_OK counts as success; otherwise the server's em message is passed to
        // onFailure together with the statusCode received here.
        if (data.getEc() == WBConstant.CODE_OK) {
            onSuccess(data);
        } else {
            onFailure(statusCode, data.getEm());
        }
    }
}
