/*
 * Draws an ImageButton on an oval filled with views_accent, unless a background attribute is given
 * in XML. attachToListView installs a scroll listener that compares the first visible item and its
 * top with the values from the previous call, and then calls toggle. toggle animates translationY
 * to hide the button below its bottom margin or to bring it back. mVisible makes a repeated
 * request for the same state do nothing, so the animation is not restarted on every scroll event.
 */
package com.ixvora.android.customviews.floatingactionbutton;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;

import com.ixvora.android.R;

/**
 * Round action button floating over a list. Once attached to the list it slides out of sight
 * while the list scrolls down and comes back when it scrolls up.
 */
public class FloatingActionButton extends ImageButton {

    private boolean mVisible = true;

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the android-namespace background attribute counts; a button created in code has
        // null attrs and always gets the oval.
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "background") == null) {
            ShapeDrawable circle = new ShapeDrawable(new OvalShape());
            circle.getPaint().setColor(getResources().getColor(R.color.views_accent));
            setBackgroundDrawable(circle);
        }
    }

    public void attachToListView(AbsListView listView) {
        // This replaces whatever scroll listener the list had, because the list keeps only one.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int mLastItem;
            private int mLastTop;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                View first = view.getChildAt(0);
                // An empty list has no first child, so 0 is used as its top.
                int top = first == null ? 0 : first.getTop();
                // With the same first item, a smaller top means the rows moved up (the user
                // scrolled toward later rows), so the button hides. When the first item changes, a
                // higher index hides it and a lower one shows it; for example, going from item 3
                // to item 5 calls toggle(false).
                if (firstVisibleItem == mLastItem) {
                    if (top < mLastTop) {
                        toggle(false);
                    } else if (top > mLastTop) {
                        toggle(true);
                    }
                } else {
                    toggle(firstVisibleItem < mLastItem);
                }
                mLastItem = firstVisibleItem;
                mLastTop = top;
            }
        });
    }

    private void toggle(boolean visible) {
        if (mVisible == visible) {
            return;
        }
        mVisible = visible;
        int margin = 0;
        if (getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            margin = ((ViewGroup.MarginLayoutParams) getLayoutParams()).bottomMargin;
        }
        // Moving down by the height plus the bottom margin puts the button fully below its resting
        // place; 0 brings it back. Each move lasts 200 ms.
        animate().translationY(visible ? 0 : getHeight() + margin).setDuration(200);
    }
}
