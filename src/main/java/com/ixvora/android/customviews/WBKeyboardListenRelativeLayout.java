package com.ixvora.android.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root layout of the profile editing screen; the screen calls nothing on it.
 */
public class WBKeyboardListenRelativeLayout extends RelativeLayout {

    public WBKeyboardListenRelativeLayout(Context context) {
        super(context);
    }

    public WBKeyboardListenRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
