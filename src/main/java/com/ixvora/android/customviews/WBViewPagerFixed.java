package com.ixvora.android.customviews;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager for zoomable pages: a pinch that ends with a pointer the pager no longer knows makes
 * ViewPager throw IllegalArgumentException ("pointerIndex out of range"); the touch is dropped
 * instead.
 */
public class WBViewPagerFixed extends ViewPager {

    public WBViewPagerFixed(Context context) {
        super(context);
    }

    public WBViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            return false;
        }
    }
}
