/*
 * Uploads photos to a team: each InputStream in the list becomes its own numbered pic parameter,
 * and getUrl returns DATA_TEAMPHOTOSADD. success parses a WBTeamPhotoAddData and routes it by
 * getEc().
 */
package com.ixvora.android.handler;

import com.telvanex.gosn.GetGson;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBTeamPhotoAddData;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;

import java.io.InputStream;
import java.util.List;

public abstract class WBTeamPhotoAddHandler extends WBBaseHandler {

    public WBTeamPhotoAddHandler(String tid, List<InputStream> list) {
        getParams().put("access_token", WBApplication.mAccessToken);
        getParams().put("tid", tid);
        try {
            for (int i = 0; i < list.size(); i++) {
                // Keys follow list order, so a list of two streams yields pic[0] and pic[1]. If
                // the loop throws, for example on a null list, the trace is printed and
                // construction goes on, so picExt is still set.
                getParams().put("pic[" + i + "]", list.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        getParams().put("picExt", "JPEG");
    }

    @Override
    public String getUrl() {
        return WBConnectUrl.DATA_TEAMPHOTOSADD;
    }

    @Override
    public void success(int statusCode, String responseString) {
        super.success(statusCode, responseString);
        WBTeamPhotoAddData data = GetGson.getGson().fromJson(responseString, WBTeamPhotoAddData.class);
        if (data.getEc() == WBConstant.CODE_OK) {
            onSuccess(data);
        } else {
            onFailure(statusCode, data.getEm());
        }
    }

}
