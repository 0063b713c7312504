/*
 * Lists competitions one page at a time, filtered by season and optionally by race and race group.
 * success logs the reply and parses it into WBTeamCompetitionData. On CODE_OK, getStatus gives
 * each competition a date and a Chinese status label, and then the same object goes to onSuccess.
 * Any other ec sends the em text to onFailure.
 */
package com.ixvora.android.handler;

import com.telvanex.gosn.GetGson;
import com.telvanex.utils.LogUtils;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBTeamCompetitionBean;
import com.ixvora.android.bean.WBTeamCompetitionData;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;
import com.ixvora.android.utils.WBDateUtils;

import java.util.List;

public abstract class WBScreenCompetitionListHandler extends WBBaseHandler {

    public WBScreenCompetitionListHandler(String sgid, String rid, String rgid, int page, String count) {
        getParams().put("access_token", WBApplication.mAccessToken);
        getParams().put("sgid", sgid);
        // rid and rgid are left out of the request when null or empty, so passing "" for both
        // filters by season only. sgid, page and count are always sent.
        if (rid != null && !rid.equals("")) {
            getParams().put("rid", rid);
        }
        if (rgid != null && !rgid.equals("")) {
            getParams().put("rgid", rgid);
        }
        getParams().put("page", page);
        getParams().put("count", count);
    }

    @Override
    public String getUrl() {
        return WBConnectUrl.DATA_WARSCREENLIST;
    }

    @Override
    public void success(int statusCode, String responseString) {
        super.success(statusCode, responseString);
        LogUtils.e("赛程筛选---->" + responseString);
        WBTeamCompetitionData data = GetGson.getGson().fromJson(responseString, WBTeamCompetitionData.class);
        if (data.getEc() == WBConstant.CODE_OK) {
            onSuccess(getStatus(data));
        } else {
            onFailure(statusCode, data.getEm());
        }

    }

    /**
     * Rewrites every bean in the list in place. createDate comes from WBDateUtils.getDate applied
     * to the bean's date. The status values WaitResponse, WaitOther, OK and End get Chinese labels
     * for publishing, waiting for the opponent to pay, agreed and ended. Any other status keeps
     * its statusName unchanged.
     */
    private WBTeamCompetitionData getStatus(WBTeamCompetitionData data) {

        List<WBTeamCompetitionBean> list = data.getData().getList();

        for (WBTeamCompetitionBean bean : list) {
            bean.setCreateDate(WBDateUtils.getDate(bean.getDate()));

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

            }
        }

        return data;
    }
}
