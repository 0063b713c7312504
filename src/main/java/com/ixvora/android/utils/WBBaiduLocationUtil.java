/*
 * Wraps a Baidu LocationClient set up for a single fix, with GPS, address and bd09ll coordinates.
 * getInstance first stops and drops any previous client, then builds a new one with the caller's
 * listener; start() must then be called on the returned object. StopLocation stops whichever
 * client is current. Both static methods synchronize on the class, so a replacement and a stop
 * cannot interleave.
 */
package com.ixvora.android.utils;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位：getInstance 为调用方建一个定位客户端并登记它的回调，start() 开始定位，
 * StopLocation() 停止。同一时间只保留一个客户端，新的调用会先停掉上一个。
 */
public class WBBaiduLocationUtil {

	private static WBBaiduLocationUtil mInstance;

	private LocationClient mLocationClient;

	private WBBaiduLocationUtil(Context context, BDLocationListener listener) {
		// Using the application context means the client does not hold the caller's Activity.
		mLocationClient = new LocationClient(context.getApplicationContext());
		mLocationClient.registerLocationListener(listener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// 百度经纬度坐标，与服务端、POI 搜索一致
		option.setCoorType("bd09ll");
		// 0 表示只定位一次
		option.setScanSpan(0);
		option.setIsNeedAddress(true);
		mLocationClient.setLocOption(option);
	}

	public static synchronized WBBaiduLocationUtil getInstance(Context context,
			BDLocationListener listener) {
		// Stopping the old client first means its listener gets no more fixes once a new caller
		// takes over.
		StopLocation();
		mInstance = new WBBaiduLocationUtil(context, listener);
		return mInstance;
	}

	public void start() {
		mLocationClient.start();
	}

	public static synchronized void StopLocation() {
		// Does nothing when no client is current, so a second call after a stop has no effect.
		if (mInstance != null) {
			mInstance.mLocationClient.stop();
			mInstance = null;
		}
	}
}
