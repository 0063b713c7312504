package com.ixvora.android.customviews.refreshview;

/**
 * Which end of the list a SwipyRefreshLayout refreshes from: TOP is a pull-down at the list's
 * start, BOTTOM a pull-up at its end.
 */
public enum SwipyRefreshLayoutDirection {
    TOP, BOTTOM
}
