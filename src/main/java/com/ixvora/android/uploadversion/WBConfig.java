/*
 * Shared static version numbers and the update download folder name.
 */
package com.ixvora.android.uploadversion;

public class WBConfig {
	/** 本应用程序的版本号 */
	public static int localVersion = 0;
	/** 从服务器获取的版本信息 */
	public static int serverVersion = 0;
	public static String downloadDir = "download"; //文件下载位置
}
