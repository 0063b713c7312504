/*
 * Measures and empties the app's internal and external cache directories. Sizes are summed
 * recursively over both trees, and getFormatSize turns the byte count into a one-decimal KB/MB/GB
 * string.
 */
package com.ixvora.android.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * 应用缓存 (内部缓存目录和外部缓存目录) 的大小与清除。
 */
public class WBDataCleanManager {

    /** 缓存大小, 如 "0.0KB"、"1.5MB" */
    public static String getTotalCacheSize(Context context) {
        // 外部存储不可用时 getExternalCacheDir 为 null, 只计内部缓存
        long cacheSize = getFolderSize(context.getCacheDir())
                + getFolderSize(context.getExternalCacheDir());
        // Example: 1572864 bytes is 1536 KB, which is not under 1024, so the result is "1.5MB".
        return getFormatSize(cacheSize);
    }

    /** 清除缓存 */
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        // The external directory may be null; deleteDir returns at once on null.
        deleteDir(context.getExternalCacheDir());
    }

    /** 删除目录下的内容 (目录本身保留) */
    private static void deleteDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        // listFiles returns null on an I/O error, which is treated as nothing to delete.
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Children are emptied first, because File.delete does not remove a directory that
                // still has entries.
                deleteDir(child);
            }
            child.delete();
        }
    }

    /**
     * Missing or null paths count as 0; a directory's size is the sum of its files' lengths.
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /** 字节数换成 KB/MB/GB, 保留一位小数 */
    private static String getFormatSize(long size) {
        // Even 0 bytes is shown in KB, as "0.0KB".
        double kiloByte = size / 1024.0;
        if (kiloByte < 1024) {
            return scale(kiloByte) + "KB";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1024) {
            return scale(megaByte) + "MB";
        }
        double gigaByte = megaByte / 1024;
        return scale(gigaByte) + "GB";
    }

    private static String scale(double value) {
        // Going through Double.toString makes rounding work on the printed decimal, so 1.25 rounds
        // half-up to "1.3".
        return new BigDecimal(Double.toString(value)).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
