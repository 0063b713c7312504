/*
 * Fetches one page of a team's competitions and prepares each entry before handing it on. success
 * parses a WBTeamCompetitionData. On CODE_OK it runs getStatus, which fills each bean's createDate
 * and statusName and reformats isFirst, then passes that same object to onSuccess. Otherwise
 * onFailure gets getEm().
 */
package com.ixvora.android.handler;

import com.telvanex.gosn.GetGson;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBTeamCompetitionBean;
import com.ixvora.android.bean.WBTeamCompetitionData;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;
import com.ixvora.android.utils.WBDateUtils;

import java.util.List;

public abstract class WBTeamCompetitionHandler extends WBBaseHandler {

    public WBTeamCompetitionHandler(String tid, int page, String count) {
        getParams().put("access_token", WBApplication.mAccessToken);
        getParams().put("tid", tid);
        getParams().put("page", page);
        getParams().put("count", count);
    }

    @Override
    public String getUrl() {
        return WBConnectUrl.DATA_TEAMCOMPETITIONLIST;
    }

    @Override
    public void success(int statusCode, String responseString) {
        super.success(statusCode, responseString);
        WBTeamCompetitionData data = GetGson.getGson().fromJson(responseString, WBTeamCompetitionData.class);
        if (data.getEc() == WBConstant.CODE_OK) {
            onSuccess(getStatus(data));
        } else {
            onFailure(statusCode, data.getEm());
        }
    }

    /**
     * Edits the beans in place and returns the same data object; the list must not be null, or the
     * loop throws NullPointerException.
     */
    private WBTeamCompetitionData getStatus(WBTeamCompetitionData data) {
        List<WBTeamCompetitionBean> list = data.getData().getList();
        for (WBTeamCompetitionBean bean : list) {
            bean.setCreateDate(WBDateUtils.getDate(bean.getDate()));
            // Maps the five known status strings to fixed display labels; any other value leaves
            // statusName as it was, and a null status throws NullPointerException from the switch.
            switch (bean.getStatus()) {
                case "WaitResponse":
                    bean.setStatusName("发布中");
                    break;
                case "WaitOther":
                    bean.setStatusName("等待对手支付");
                    break;
                case "OK":
                    bean.setStatusName("已达成");
                    break;
                case "End":
                    bean.setStatusName("结束");
                    break;
                case "OverTime":
                    bean.setStatusName("约战超时未达成");
                    break;
            }
        }
        // isFirst is converted only when it holds text; a null or empty value stays as received.
        if (data.getData().getIsFirst() != null && !data.getData().getIsFirst().equals(""))
            data.getData().setIsFirst(WBDateUtils.getDate(data.getData().getIsFirst()));
        return data;
    }

}
