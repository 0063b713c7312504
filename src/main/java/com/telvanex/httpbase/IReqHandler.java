/*
 * Supplies the URL and parameters that HttpModeBase reads to send a request.
 */
package com.telvanex.httpbase;

/**
 * 
 * @描述 回调基类接口
 */
public interface IReqHandler {
	IRequestParams getParams();
	String getUrl();
}
