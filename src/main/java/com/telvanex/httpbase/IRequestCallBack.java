/*
 * Text-response callback that stores the response headers and any error, logs each response, and
 * forwards to simpler abstract methods. A null or empty body on success is only logged, so neither
 * success nor onFailure runs for it. Failures reach the two-argument onFailure after headers and
 * throwable are kept for getHeaders and getThrowable.
 */
package com.telvanex.httpbase;

import com.loopj.android.http.TextHttpResponseHandler;
import com.telvanex.utils.LogUtils;

import cz.msebera.android.httpclient.Header;

public abstract class IRequestCallBack extends TextHttpResponseHandler implements IReqHandler {
	
	//请求参数
	IRequestParams params=new IRequestParams();
	public IRequestParams getParams() {
		return params;
	}
	
	//http请求头
	private  Header[] headers;
	public Header[] getHeaders() {
		return headers;
	}
	
	//请求异常
	private Throwable throwable;
	public Throwable getThrowable(){
		return throwable;
	}	
	
	/**
	 * 网络连接异常
	 * **/
	public abstract void onConnectionErr();
	
	/**
	 * 服务器返回错误
	 * **/	
	public abstract void onFailure(int statusCode, String responseString);
	
	/**
	 * 服务器返回成功
	 * **/	
	public abstract void success(int statusCode, String responseString);
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		this.headers=headers;	
		LogUtils.e(responseString);		
		// For example, a 200 reply with an empty body is dropped here and the subclass hears
		// nothing.
		if(responseString!=null&&!responseString.equals(""))
			success(statusCode, responseString);	
		else
			LogUtils.e("返回为空---->"+responseString);
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString,
			Throwable throwable) {
		LogUtils.e(statusCode+"-----"+responseString);
		this.headers=headers;		
		this.throwable=throwable;
		onFailure(statusCode, responseString);
	}
}
