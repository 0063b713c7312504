package com.ixvora.android.customviews;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView whose adapter marks some view types as section headers. The header of the section at
 * the top of the list stays drawn over the top edge; the next header pushes it up as it arrives.
 */
public class WBPinnedSectionListView extends ListView {

    /** Adapter of a WBPinnedSectionListView: tells which view types are section headers. */
    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    private PinnedSectionListAdapter mPinnedAdapter;
    private View mPinnedView;
    private int mPinnedPosition = -1;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mPinnedPosition = -1;
        }

        @Override
        public void onInvalidated() {
            mPinnedPosition = -1;
        }
    };

    public WBPinnedSectionListView(Context context) {
        super(context);
    }

    public WBPinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mPinnedAdapter != null) {
            mPinnedAdapter.unregisterDataSetObserver(mObserver);
        }
        mPinnedAdapter = adapter instanceof PinnedSectionListAdapter ? (PinnedSectionListAdapter) adapter : null;
        if (mPinnedAdapter != null) {
            mPinnedAdapter.registerDataSetObserver(mObserver);
        }
        mPinnedPosition = -1;
        mPinnedView = null;
        super.setAdapter(adapter);
    }

    /** Whether the row at this adapter position (list header views left out) is a section header. */
    private boolean isPinned(int adapterPosition) {
        return adapterPosition >= 0 && adapterPosition < mPinnedAdapter.getCount()
                && mPinnedAdapter.isItemViewTypePinned(mPinnedAdapter.getItemViewType(adapterPosition));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mPinnedAdapter == null || getChildCount() == 0) {
            return;
        }
        int headers = getHeaderViewsCount();
        int first = getFirstVisiblePosition() - headers;
        if (first < 0 || first >= mPinnedAdapter.getCount()) {
            return;
        }
        // The first row is itself a header still fully in view: nothing needs pinning.
        if (isPinned(first) && getChildAt(0).getTop() >= getPaddingTop()) {
            return;
        }
        int section = first;
        while (section >= 0 && !isPinned(section)) {
            section--;
        }
        if (section < 0) {
            return;
        }
        View pinned = getPinnedView(section);
        int pinnedHeight = pinned.getHeight();
        // The next header below pushes the pinned one up.
        int offset = 0;
        for (int i = 1; i < getChildCount(); i++) {
            int pos = first + i;
            if (pos >= mPinnedAdapter.getCount()) {
                break;
            }
            if (isPinned(pos)) {
                int top = getChildAt(i).getTop() - getPaddingTop();
                if (top < pinnedHeight) {
                    offset = top - pinnedHeight;
                }
                break;
            }
        }
        canvas.save();
        canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
        drawChild(canvas, pinned, getDrawingTime());
        canvas.restore();
    }

    private View getPinnedView(int section) {
        if (section != mPinnedPosition || mPinnedView == null) {
            View view = mPinnedAdapter.getView(section, mPinnedPosition >= 0 ? mPinnedView : null, this);
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            int heightSpec = lp != null && lp.height > 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            mPinnedView = view;
            mPinnedPosition = section;
        }
        return mPinnedView;
    }
}
