/*
 * Request parameters that start with a fixed scope entry and close uploaded input streams
 * automatically.
 */
package com.telvanex.httpbase;

import com.loopj.android.http.RequestParams;

/**
 * 
 * @描述 请求参数基类
 */
public class IRequestParams extends RequestParams{
	
	public IRequestParams(){
		put("scope","withball_v2_android");
		setAutoCloseInputStreams(true);
	}
	
	
}
