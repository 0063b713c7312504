/*
 * Fetches the product list for sgid and did near a location from DATA_WARPRODUCTS and hands the
 * decoded WBWarProductData to onSuccess, or the server's em to onFailure.
 */
package com.ixvora.android.handler;

import com.telvanex.gosn.GetGson;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBWarProductData;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;

public abstract class WBWarProductListHandler extends WBBaseHandler{

	/**
	 * Coordinates arrive as strings and are sent exactly as given, so the caller decides their
	 * format and precision.
	 */
	public WBWarProductListHandler(String sgid, String did, String longitude, String latitude){
		getParams().put("access_token", WBApplication.mAccessToken);
		getParams().put("sgid", sgid);
		getParams().put("did", did);
		getParams().put("longitude", longitude);
		getParams().put("latitude", latitude);
	}
	
	@Override
	public String getUrl() {
		return WBConnectUrl.DATA_WARPRODUCTS;
	}
	@Override
	public void success(int statusCode, String responseString) {
		super.success(statusCode,responseString);
		WBWarProductData wbData = GetGson.getGson().fromJson(responseString,WBWarProductData.class);
		if(wbData.getEc() == WBConstant.CODE_OK){
			onSuccess(wbData);
		}else{
			onFailure(statusCode,wbData.getEm());
		}
	}
}
