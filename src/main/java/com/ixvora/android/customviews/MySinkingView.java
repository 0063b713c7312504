/*
 * Draws a round fill gauge. setPercent clamps the level and calls invalidate; onDraw then clips to
 * a circle, paints the filled part as a rectangle rising from the bottom, strokes the ring and
 * centres the percentage text. The paints and the Path are created once and reused on every draw.
 */
package com.ixvora.android.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ixvora.android.R;

/**
 * Team liveness gauge: a circle filled from the bottom up to the given fraction, with the
 * percentage written in its middle.
 */
public class MySinkingView extends FrameLayout {

    private float mPercent;
    private final Paint mFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRing = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mCircle = new Path();

    public MySinkingView(Context context) {
        this(context, null);
    }

    public MySinkingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A FrameLayout skips onDraw by default, so without this line the gauge would never paint.
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        mFill.setColor(getResources().getColor(R.color.views_sinking_fill));
        mRing.setColor(getResources().getColor(R.color.views_accent));
        mRing.setStyle(Paint.Style.STROKE);
        // The ring is 2dp wide in pixels; onDraw shrinks the radius by this width so the stroke
        // stays inside the view.
        mRing.setStrokeWidth(2 * density);
        mText.setColor(getResources().getColor(R.color.views_text));
        mText.setTextAlign(Paint.Align.CENTER);
        mText.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** Level from 0 (empty) to 1 (full); values outside are clamped. */
    public void setPercent(float percent) {
        mPercent = Math.max(0, Math.min(1, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) - mRing.getStrokeWidth();
        // Skips drawing before layout, or when the view is too small for the ring, since a
        // non-positive radius gives no circle.
        if (radius <= 0) {
            return;
        }
        mCircle.reset();
        mCircle.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mCircle);
        // Example: with radius 50, cy 60 and percent 0.3, the fill's top edge is 60 + 50 - 30 =
        // 80, so the bottom 30 px of the 100 px circle are filled.
        float level = cy + radius - 2 * radius * mPercent;
        canvas.drawRect(cx - radius, level, cx + radius, cy + radius, mFill);
        canvas.restore();
        canvas.drawCircle(cx, cy, radius, mRing);
        // Subtracting half of descent plus ascent centres the text vertically on cy; Math.round
        // turns 0.666 into "67%".
        canvas.drawText(Math.round(mPercent * 100) + "%", cx, cy - (mText.descent() + mText.ascent()) / 2, mText);
    }
}
