/*
 * Gets the status bar height in pixels.
 */
package com.ixvora.android.utils;

import android.content.Context;

import com.telvanex.density.DensityUtils;

/**
 * 系统相关工具
 */
public class WBSysUtils {

    /** 状态栏高度 (px) */
    public static int getStatusHeight(Context context) {
        // getIdentifier returns 0 when the platform has no such dimen, so the fallback is used.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        // 取不到时按 25dp 计算
        return DensityUtils.dp2px(context, 25);
    }
}
