/*
 * Wraps one AsyncHttpClient for subclasses that supply the server host. get and post join
 * getHost() with the callback's relative URL and pass its params; down uses the callback URL as
 * given. Each call first checks connectivity, and when there is no network it reports this through
 * the callback instead of sending.
 */
package com.telvanex.httpbase;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.telvanex.utils.LogUtils;
import com.telvanex.utils.NetworkAvailable;
import com.telvanex.utils.PathUtils;

/**
 * 
 * @描述 服务器连接基类
 */
public abstract class HttpModeBase{	
	private AsyncHttpClient http;
	public HttpModeBase(){
		// Builds the client with 8088 as the HTTP port and 8443 as the HTTPS port of its scheme
		// registry.
		http=new AsyncHttpClient(false,8088,8443);
	}
	public void setTimeOut(int millis){
		http.setTimeout(millis);
	}
	
	public void addHeader(String header,String value){
		http.addHeader(header,value);
	}
	
	/**
	 * 获取数据
	 * */
	public void get(Context context,IRequestCallBack handler){		
		if(checkConnection(context))
		{		
			http.get(context,getHost()+handler.getUrl(), handler.getParams(),  handler);
		}
		else
		{
			handler.onConnectionErr();	
		}
	}
		

	/**
	 * 上传数据
	 */
	public void post(Context context,IRequestCallBack handler) {	
		if(checkConnection(context))
		{
			LogUtils.d("sendPost----" + getHost() + handler.getUrl());
			// Logs the full URL and the params serialised as JSON before the request is sent.
			LogUtils.d("sendPost----"+new Gson().toJson(handler.getParams()));			
			http.post(context,getHost()+handler.getUrl(),handler.getParams(), handler);
		}
		else
		{
			handler.onConnectionErr();
		}		
	}
	
	/**
	 * 下载文件
	 * */
	public void down(Context context,IDownCallBack handler){		
		if(checkConnection(context))
		{		
			// Without external storage only a toast is shown, and the callback gets no start,
			// failure or connection-error call.
			if(PathUtils.isExitsSdcard())
			http.get(context, handler.getUrl(), handler.getParams(),  handler);
			else
				Toast.makeText(context, "内存卡不可用,请检查!", Toast.LENGTH_SHORT).show();
		}
		else
		{
			handler.ConnectionErr();	
		}
	}
	
	/**
	 * 取消请求
	 * **/
	public void cancelRequests(Context context, boolean mayInterruptIfRunning){
		http.cancelRequests(context,mayInterruptIfRunning);
	}
	
	private boolean checkConnection(Context context) {
		return NetworkAvailable.isNetwork(context);
	}
	
	protected abstract String getHost();
}
