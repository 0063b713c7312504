/*
 * Draws a horizontal bar split at the progress point: a thick reached line, then the percentage
 * text, then a thin unreached line running to the right edge. setMax and setProgress store their
 * values and invalidate, and onDraw recomputes every position from mMax, mProgress and the current
 * view size. onMeasure sizes the height to fit the larger of the text and the reached stroke.
 * Strokes and gaps are scaled by screen density and text by scaledDensity, so the proportions hold
 * on any screen.
 */
package com.ixvora.android.customviews.loadingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ixvora.android.R;

/**
 * Horizontal progress bar with the percentage written at the head of the reached part.
 */
public class NumberProgressBar extends View {

    /**
     * setMax accepts only positive values, so mMax stays above zero and onDraw's divisions by it
     * never divide by zero.
     */
    private int mMax = 100;
    private int mProgress;
    private OnProgressBarListener mListener;
    private final Paint mReached = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mUnreached = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mReached.setColor(getResources().getColor(R.color.views_accent));
        mReached.setStrokeWidth(3 * mDensity);
        mUnreached.setColor(getResources().getColor(R.color.views_progress_unreached));
        mUnreached.setStrokeWidth(2 * mDensity);
        mText.setColor(getResources().getColor(R.color.views_accent));
        mText.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnProgressBarListener(OnProgressBarListener listener) {
        mListener = listener;
    }

    public void setMax(int max) {
        if (max > 0) {
            mMax = max;
            invalidate();
        }
    }

    public void setProgress(int progress) {
        // An out-of-range value is ignored, but the listener below is still called, with the
        // unchanged progress.
        if (progress >= 0 && progress <= mMax) {
            mProgress = progress;
            invalidate();
        }
        if (mListener != null) {
            mListener.onProgressChange(mProgress, mMax);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the larger of text size and reached stroke, then adds 4dp and the vertical
        // padding; at density 2 with 12sp text and scaledDensity 2 that is max(24, 6) + 8 = 32 px
        // plus padding.
        int h = (int) (Math.max(mText.getTextSize(), 3 * mDensity) + 4 * mDensity) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer percentage rounded down: progress 37 of max 200 gives 3700 / 200 = 18%.
        String text = mProgress * 100 / mMax + "%";
        float textWidth = mText.measureText(text);
        float gap = 4 * mDensity;
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float cy = getHeight() / 2f;
        // The track leaves out the text width and both gaps, so the text ends at the right edge at
        // 100%; with width 300, no padding, text 30 and gap 8, the track is 254 and 50% puts
        // reachedEnd at 127.
        float reachedEnd = left + (right - left - textWidth - gap * 2) * mProgress / mMax;
        // At zero progress reachedEnd equals left, so no reached line is drawn.
        if (reachedEnd > left) {
            canvas.drawLine(left, cy, reachedEnd, cy, mReached);
        }
        float textStart = reachedEnd + gap;
        // descent + ascent is negative, so subtracting half of it lowers the baseline until the
        // text is vertically centred on cy.
        canvas.drawText(text, textStart, cy - (mText.descent() + mText.ascent()) / 2, mText);
        float unreachedStart = textStart + textWidth + gap;
        // At 100% unreachedStart equals right, so no unreached line is drawn.
        if (unreachedStart < right) {
            canvas.drawLine(unreachedStart, cy, right, cy, mUnreached);
        }
    }
}
