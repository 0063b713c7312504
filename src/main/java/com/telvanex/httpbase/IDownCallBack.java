/*
 * File-download callback that hides the library callbacks behind simpler abstract methods. onStart
 * calls Start, and onProgress calls Load with bytes written and the total. onSuccess calls
 * success, and the library failure calls the two-argument onFailure with status and file.
 * ConnectionErr is called by HttpModeBase.down when there is no network.
 */
package com.telvanex.httpbase;

import com.loopj.android.http.FileAsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;

/**
 * 
 * @描述  服务器下载回调基类
 */
public abstract class IDownCallBack extends FileAsyncHttpResponseHandler implements
		IReqHandler {
	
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
	
	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public void onStart() {
		super.onStart();
		Start();
	}

	/**
	 * The given file is where the library writes the downloaded body.
	 */
	public IDownCallBack(File file) {
		super(file);
	}

	@Override
	public void onProgress(long bytesWritten, long totalSize) {
		super.onProgress(bytesWritten, totalSize);
		Load(bytesWritten,totalSize);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			File file) {
		onFailure(statusCode,file);
		
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, File file) {
		success(statusCode,file);
	}
	public abstract void success(int statusCode, File file);
	public abstract void onFailure(int statusCode,File file);
	public abstract void ConnectionErr();
	public abstract void Load(long bytesWritten, long totalSize);
	public abstract void Start();
	
}
