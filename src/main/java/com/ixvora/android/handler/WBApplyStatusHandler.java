/*
 * Asks for the application status of one sgid and turns the server's status word into a display
 * label before handing it to onSuccess. Non-OK ec values go to onFailure with the server message.
 */
package com.ixvora.android.handler;

import com.telvanex.gosn.GetGson;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBData;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;

public abstract class WBApplyStatusHandler extends WBBaseHandler {

    public WBApplyStatusHandler(String sgid) {
        getParams().put("access_token", WBApplication.mAccessToken);
        getParams().put("sgid", sgid);
    }

    @Override
    public String getUrl() {
        return WBConnectUrl.DATA_STATUS;
    }

    @Override
    public void success(int statusCode, String responseString) {
        super.success(statusCode, responseString);
        WBData data = GetGson.getGson().fromJson(responseString, WBData.class);
        if (data.getEc() == WBConstant.CODE_OK) {
            // The label mapping rewrites the same WBData object, so the callback receives the
            // parsed response with only its data field replaced.
            onSuccess(getStatus(data));
        } else {
            onFailure(statusCode, data.getEm());
        }
    }

    /**
     * Overwrites data with a Chinese label in place, so "Wait" becomes 待审核 and "Full" becomes 已报满.
     * An unrecognised word is left as it was. The data field must hold a String, or the cast
     * throws ClassCastException.
     */
    private WBData getStatus(WBData data) {

        switch ((String) data.getData()) {

            case "Ok":
                data.setData("可以报名");
                break;
            case "WaitPay":
                data.setData("待缴费");
                break;
            case "WaitPaySelf":
                data.setData("去缴费");
                break;
            case "Passed":
                data.setData("已经报名");
                break;
            case "Wait":
                data.setData("待审核");
                break;
            case "End":
                data.setData("报名已经结束");
                break;
            case "Begin":
                data.setData("未开始");
                break;
            case "Full":
                data.setData("已报满");
                break;
            default:
                break;
        }
        return data;
    }
}
