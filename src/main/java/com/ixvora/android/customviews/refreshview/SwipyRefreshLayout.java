/*
 * Lays out one content child over the padded area plus a fixed-size spinner, and turns vertical
 * drags at either end of the child into refresh requests. onInterceptTouchEvent watches moves
 * until one passes the touch slop in a direction the child can no longer scroll, and then starts a
 * drag. onTouchEvent turns further movement into a pull distance, which showPull applies as the
 * child's translation. Releasing at or past mOffset holds the pull at mOffset and calls the
 * listener. A shorter release, or setRefreshing(false) from the caller, moves the child back.
 * While refreshing, touches are neither intercepted nor handled.
 */
package com.ixvora.android.customviews.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ProgressBar;

/**
 * Wraps one scrolling child (a list). Pulling down while the child is at its start fires
 * onRefresh(TOP); pulling up while it is at its end fires onRefresh(BOTTOM). A spinner shows in
 * the gap until the screen calls setRefreshing(false).
 */
public class SwipyRefreshLayout extends ViewGroup {

    public interface OnRefreshListener {
        void onRefresh(SwipyRefreshLayoutDirection direction);
    }

    /**
     * The spinner is itself a child view; getTarget skips it to find the content.
     */
    private final ProgressBar mProgress;
    private final int mTouchSlop;
    private final int mBarSize;
    /** Distance the child moves aside to show the spinner; a pull that far triggers a refresh. */
    private final int mOffset;
    private OnRefreshListener mListener;
    private boolean mRefreshing;
    private boolean mDragging;
    private float mDownY;
    /**
     * Direction of the current or last pull; it decides which way the child shifts and at which
     * end onLayout puts the spinner.
     */
    private SwipyRefreshLayoutDirection mPull = SwipyRefreshLayoutDirection.TOP;
    /**
     * Last distance shown, compared with mOffset on release.
     */
    private float mPulled;

    public SwipyRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = getResources().getDisplayMetrics().density;
        mBarSize = (int) (36 * density);
        // At density 2 the bar is 72 px and mOffset 72 + 32 = 104 px.
        mOffset = mBarSize + (int) (16 * density);
        mProgress = new ProgressBar(context);
        mProgress.setIndeterminate(true);
        mProgress.setVisibility(View.GONE);
        addView(mProgress);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        // Clearing the drag means a later move must pass the slop again before a new pull starts.
        mDragging = false;
        // Refreshing holds the child aside at mOffset; false returns it to 0 and hides the
        // spinner.
        showPull(refreshing ? mOffset : 0);
    }

    private View getTarget() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != mProgress) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int h = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(w, h);
        View target = getTarget();
        if (target != null) {
            // The child always gets exactly the padded size; pulls move it by translation, not by
            // layout.
            target.measure(
                    MeasureSpec.makeMeasureSpec(Math.max(0, w - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, h - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY));
        }
        int bar = MeasureSpec.makeMeasureSpec(mBarSize, MeasureSpec.EXACTLY);
        mProgress.measure(bar, bar);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l, h = b - t;
        View target = getTarget();
        if (target != null) {
            target.layout(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
        }
        // Centres the spinner in the mOffset gap: (104 - 72) / 2 = 16 px at density 2.
        int margin = (mOffset - mBarSize) / 2;
        int top = mPull == SwipyRefreshLayoutDirection.BOTTOM
                ? h - getPaddingBottom() - margin - mBarSize : getPaddingTop() + margin;
        mProgress.layout((w - mBarSize) / 2, top, (w + mBarSize) / 2, top + mBarSize);
    }

    /** Moves the child aside by the pulled distance and shows the spinner in the gap. */
    private void showPull(float pulled) {
        mPulled = pulled;
        View target = getTarget();
        if (target != null) {
            // A BOTTOM pull moves the child up, opening the gap at the bottom.
            target.setTranslationY(mPull == SwipyRefreshLayoutDirection.BOTTOM ? -pulled : pulled);
        }
        mProgress.setVisibility(pulled > 0 ? View.VISIBLE : View.GONE);
        // A new layout places the spinner at the end that matches mPull.
        requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View target = getTarget();
        // While refreshing, nothing is intercepted, so the child scrolls as usual.
        if (!isEnabled() || mRefreshing || target == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                // Finger moved down past the slop and the child cannot scroll further up, meaning
                // it is at its start; the branch below is the mirror case at the child's end.
                if (!mDragging && dy > mTouchSlop && !target.canScrollVertically(-1)) {
                    startDrag(SwipyRefreshLayoutDirection.TOP, ev.getY());
                } else if (!mDragging && dy < -mTouchSlop && !target.canScrollVertically(1)) {
                    startDrag(SwipyRefreshLayoutDirection.BOTTOM, ev.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }
        // Returning true takes the rest of the gesture from the child, which then receives
        // ACTION_CANCEL.
        return mDragging;
    }

    private void startDrag(SwipyRefreshLayoutDirection pull, float y) {
        mPull = pull;
        mDragging = true;
        // The start point moves to where the drag begins, so the slop distance is not counted in
        // the pull.
        mDownY = y;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                // Returning true keeps the following moves coming when no child took the down
                // event.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    // Touches that no child took (an empty list): decide here as in the intercept.
                    onInterceptTouchEvent(ev);
                }
                if (mDragging) {
                    float dy = ev.getY() - mDownY;
                    float pulled = mPull == SwipyRefreshLayoutDirection.BOTTOM ? -dy : dy;
                    // Half the finger movement, between 0 and 1.5 × mOffset; with mOffset 104, a
                    // 300 px move gives 150 and a 180 px move gives 90, short of a refresh.
                    // Movement against the pull clamps to 0.
                    showPull(Math.min(Math.max(0, pulled / 2), mOffset * 1.5f));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging && mPulled >= mOffset) {
                    // Snaps to mOffset even when the pull went further.
                    setRefreshing(true);
                    if (mListener != null) {
                        mListener.onRefresh(mPull);
                    }
                    return true;
                }
                // A pull short of mOffset, or no drag at all, returns the child to rest.
                setRefreshing(false);
                return true;
            case MotionEvent.ACTION_CANCEL:
                setRefreshing(false);
                return true;
        }
        return true;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallow) {
        // A list asks this as soon as it scrolls, even at its ends; whether to take the pull is
        // decided by canScrollVertically, so only the parents are told.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(disallow);
        }
    }
}
