/*
 * Checks whether external storage is mounted.
 */
package com.telvanex.utils;

import android.os.Environment;

/**
 * 存储路径相关。
 */
public class PathUtils {

	/** 内存卡是否可用 */
	public static boolean isExitsSdcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
