/*
 * Tints the status bar area under a translucent status bar. The constructor adds a hidden View, as
 * tall as the status bar, at the top of the window's decor view. The two setters show it or hide
 * it, and set its background.
 */
package com.ixvora.android.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 透明状态栏下, 在窗口顶部状态栏的位置放一个着色的 View。
 */
public class WBSystemBarTintManager {

    private View mStatusBarTintView;

    public WBSystemBarTintManager(Activity activity) {
        // The LayoutParams below assume the decor view is a FrameLayout, so gravity TOP pins the
        // tint to the top edge.
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        mStatusBarTintView = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, WBSysUtils.getStatusHeight(activity));
        params.gravity = Gravity.TOP;
        mStatusBarTintView.setLayoutParams(params);
        // Stays hidden until setStatusBarTintEnabled(true).
        mStatusBarTintView.setVisibility(View.GONE);
        // Added after the existing content, so it draws above it in the status bar area.
        decorView.addView(mStatusBarTintView);
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setStatusBarTintResource(int res) {
        mStatusBarTintView.setBackgroundResource(res);
    }
}
