/*
 * Creates a team from a name, a district, a logo image and several settings. The constructor turns
 * the district into pid, cid and did and turns the Bitmap into an upload value, and getUrl returns
 * DATA_TEAMCREATE. success parses a WBData and routes it to onSuccess or onFailure by getEc().
 */
package com.ixvora.android.handler;

import android.graphics.Bitmap;

import com.telvanex.gosn.GetGson;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBData;
import com.ixvora.android.bean.WBDistricts;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;
import com.ixvora.android.utils.WBPictureUtil;

public abstract class WBTeamCreateHandler extends WBBaseHandler {

    public WBTeamCreateHandler(String name, WBDistricts districts, Bitmap logo, String type, String styleId, String colorId, String passCode) {
        getParams().put("access_token", WBApplication.mAccessToken);
        getParams().put("name", name);
        // All three location ids come from the single WBDistricts object, so districts must not be
        // null.
        getParams().put("pid", districts.getProvinceId());
        getParams().put("cid", districts.getCityId());
        getParams().put("did", districts.getId());
        // The logo first goes through WBPictureUtil.comp and the result is converted with
        // Bitmap2IS; logoExt is fixed at JPEG whatever the source image.
        getParams().put("logo", WBPictureUtil.Bitmap2IS(WBPictureUtil.comp(logo)));
        getParams().put("logoExt", "JPEG");
        getParams().put("type", type);
        getParams().put("styleId", styleId);
        getParams().put("colorId", colorId);
        getParams().put("passCode", passCode);
    }

    @Override
    public String getUrl() {
        return WBConnectUrl.DATA_TEAMCREATE;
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
