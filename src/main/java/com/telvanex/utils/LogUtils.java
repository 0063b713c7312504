/*
 * Logging under one fixed tag, switched on or off process-wide by constructing LogUtils.
 */
package com.telvanex.utils;

import android.util.Log;

/**
 * 日志工具: new LogUtils(true) 打开日志, 之后 v/d/e 才会输出。
 */
public class LogUtils {
	private static final String TAG = "telvanex";
	private static boolean mEnable = false;

	public LogUtils(boolean enable) {
		// Sets a static flag, so the last instance created decides logging for every caller.
		mEnable = enable;
	}

	public static void v(String msg) {
		if (mEnable) {
			// String.valueOf logs a null message as "null" instead of failing.
			Log.v(TAG, String.valueOf(msg));
		}
	}

	public static void d(String msg) {
		if (mEnable) {
			Log.d(TAG, String.valueOf(msg));
		}
	}

	public static void e(String msg) {
		if (mEnable) {
			Log.e(TAG, String.valueOf(msg));
		}
	}
}
