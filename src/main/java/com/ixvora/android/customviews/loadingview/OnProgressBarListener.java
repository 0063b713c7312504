package com.ixvora.android.customviews.loadingview;

/**
 * Told by NumberProgressBar each time its progress is incremented.
 */
public interface OnProgressBarListener {
    void onProgressChange(int current, int max);
}
