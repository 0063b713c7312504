/*
 * Submits the user's profile. The constructor reads intent extras, the selected city and the
 * shared head image to build the request. The response is parsed as WBData and routed to onSuccess
 * or onFailure by ec.
 */
package com.ixvora.android.handler;

import android.content.Intent;

import com.telvanex.gosn.GetGson;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBData;
import com.ixvora.android.bean.WBDistricts;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;
import com.ixvora.android.utils.WBPictureUtil;

public abstract class WBCompleteHandler extends WBBaseHandler {

    public WBCompleteHandler(Intent intent) {
        // The INTENT_CITY extra must be a WBDistricts. It supplies the province, city and district
        // ids below, so it must be present.
        WBDistricts city = (WBDistricts) intent.getSerializableExtra(WBConstant.INTENT_CITY);

        getParams().put("access_token", WBApplication.mAccessToken);
        // The image in WBApplication.head is compressed by comp and converted by Bitmap2IS. Any
        // exception is swallowed, so the request then goes out without headImg.
        try {
            getParams().put("headImg", WBPictureUtil.Bitmap2IS(
                    WBPictureUtil.comp(WBApplication.head)));
        } catch (Exception e) {
        }
        // Set even when no image was attached above.
        getParams().put("headImgExt", "JPEG");
        getParams().put("nickname", intent.getStringExtra(WBConstant.INTENT_NICKNAME));
        getParams().put("gender", intent.getStringExtra(WBConstant.INTENT_GENDER));
        getParams().put("ageId", intent.getStringExtra(WBConstant.INTENT_YEAR));
        getParams().put("pid", city.getProvinceId());
        getParams().put("cid", city.getCityId());
        getParams().put("did", city.getId());
        // Weight, height and location are sent only when the intent carries them. Nickname, gender
        // and age are put without that check.
        if (intent.hasExtra(WBConstant.INTENT_WEIGHT)) {
            getParams().put("weight", intent.getStringExtra(WBConstant.INTENT_WEIGHT));
        }
        if (intent.hasExtra(WBConstant.INTENT_HEIGHT)) {
            getParams().put("height", intent.getStringExtra(WBConstant.INTENT_HEIGHT));
        }
        if (intent.hasExtra(WBConstant.INTENT_LOCATION)) {
            getParams().put("locationId", intent.getStringExtra(WBConstant.INTENT_LOCATION));
        }
    }

    @Override
    public String getUrl() {
        return WBConnectUrl.DATA_COMPLETEINFO;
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
