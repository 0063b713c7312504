/*
 * Sends updated team details and parses the WBData reply, calling onSuccess when ec equals CODE_OK
 * and onFailure with the HTTP status and message otherwise. The details include name, region ids
 * taken from WBDistricts, an optional new logo, type, style, color and passCode.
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

/**
 * 功能描述:更新球队信息
 *
 */
public abstract class WBTeamUpdateHandler extends WBBaseHandler {

	public WBTeamUpdateHandler(String tid, String name,
			WBDistricts districts, Bitmap logo, String type, String styleId,
			String colorId, String passCode) {
		getParams().put("access_token", WBApplication.mAccessToken);
		getParams().put("tid", tid);
		getParams().put("name", name);
		// districts must be non-null, since the province, city and district ids are all read from
		// it.
		getParams().put("pid", districts.getProvinceId());
		getParams().put("cid", districts.getCityId());
		getParams().put("did", districts.getId());
		
		// With a null bitmap, neither logo nor logoExt is sent. Otherwise the bitmap goes through
		// comp and then Bitmap2IS, and is labelled JPEG.
		if (logo != null) {
			getParams().put("logo", WBPictureUtil.Bitmap2IS(WBPictureUtil
					.comp(logo)));
			getParams().put("logoExt", "JPEG");
		}
		getParams().put("type", type);
		getParams().put("styleId", styleId);
		getParams().put("colorId", colorId);
		getParams().put("passCode", passCode);
	}

	@Override
	public String getUrl() {
		return WBConnectUrl.DATA_TEAMUPDATE;
	}

	@Override
	public void success(int status, String result) {
		super.success(status, result);
		WBData data = GetGson.getGson().fromJson(result, WBData.class);
		if (data.getEc() == WBConstant.CODE_OK) {
			onSuccess(data);
			
		} else {
			onFailure(status, data.getEm());
		}
	}

}
