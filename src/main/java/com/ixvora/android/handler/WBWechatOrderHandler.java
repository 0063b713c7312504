/*
 * Sends payCode to the PUBLIC_WECHATORDER endpoint and decodes the reply as WBWechatOrderData,
 * handing it to onSuccess when ec is CODE_OK.
 */
package com.ixvora.android.handler;

import com.telvanex.gosn.GetGson;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBWechatOrderData;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;

public abstract class WBWechatOrderHandler extends WBBaseHandler{

	public WBWechatOrderHandler(String payCode){
		getParams().put("access_token",WBApplication.mAccessToken);
		getParams().put("payCode", payCode);
	}
	
	@Override
	public String getUrl() {
		return WBConnectUrl.PUBLIC_WECHATORDER;
	}
	@Override
	public void success(int statusCode, String responseString) {
		super.success(statusCode,responseString);
		WBWechatOrderData wbData = GetGson.getGson().fromJson(responseString,WBWechatOrderData.class);
		// The order data reaches onSuccess only after the base success has run; any other ec
		// routes em to onFailure instead.
		if(wbData.getEc() == WBConstant.CODE_OK){
			onSuccess(wbData);
		}else{
			onFailure(statusCode,wbData.getEm());
		}
	}
}
