/*
 * Shows a picture through two matrices: mBase fits the whole drawable centred in the view, and
 * mZoom holds the double-tap zoom and drags. apply() multiplies them into mDraw for
 * setImageMatrix. fit() rebuilds mBase whenever the drawable or view size changes. apply() then
 * shifts mZoom so a picture smaller than the view stays centred and a larger one leaves no empty
 * border. onTouchEvent passes every event to a GestureDetector and, while zoomed, asks the parent
 * not to intercept, so drags pan the picture instead of the parent.
 */
package com.ixvora.android.customviews.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Picture shown fitted to the view; a double tap zooms in around the tapped point (or back out),
 * and a zoomed picture can be dragged. While zoomed, the parent pager does not take the drag.
 */
public class PhotoView extends ImageView {

    /**
     * Scale of a double tap, applied about the tapped point so that point stays under the finger.
     */
    private static final float ZOOM = 2.5f;
    private final Matrix mBase = new Matrix();
    private final Matrix mZoom = new Matrix();
    private final Matrix mDraw = new Matrix();
    private final GestureDetector mGestures;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The image matrix is only used for drawing in MATRIX scale type, so the type is fixed
        // here.
        super.setScaleType(ScaleType.MATRIX);
        mGestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double tap toggles: a zoomed picture returns to the fitted view, and an unzoomed
                // one scales by ZOOM.
                if (isZoomed()) {
                    mZoom.reset();
                } else {
                    mZoom.postScale(ZOOM, ZOOM, e.getX(), e.getY());
                }
                apply();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (!isZoomed()) {
                    return false;
                }
                // onScroll reports the distance as previous minus current position, so it is
                // negated to make the picture follow the finger.
                mZoom.postTranslate(-dx, -dy);
                apply();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
    }

    private boolean isZoomed() {
        float[] v = new float[9];
        mZoom.getValues(v);
        // Any x scale above 1.01 counts as zoomed; after reset the scale is exactly 1.
        return v[Matrix.MSCALE_X] > 1.01f;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // ImageView's constructor can call this before this class's fields are assigned, while
        // mZoom is still null, so that call skips the reset.
        if (mZoom != null) {
            mZoom.reset();
            fit();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    /** Base matrix: the whole picture centred in the view. */
    private void fit() {
        Drawable d = getDrawable();
        mBase.reset();
        // With no drawable, no intrinsic width or a zero width, mBase stays identity.
        if (d != null && d.getIntrinsicWidth() > 0 && getWidth() > 0) {
            mBase.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    /** Keeps the zoomed picture over the view (no empty border past its edges) and shows it. */
    private void apply() {
        Drawable d = getDrawable();
        mDraw.set(mBase);
        mDraw.postConcat(mZoom);
        if (d != null) {
            RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            mDraw.mapRect(r);
            // Corrections are computed on the final mapped bounds, one axis at a time.
            float dx = clampShift(r.left, r.right, getWidth());
            float dy = clampShift(r.top, r.bottom, getHeight());
            // The shift goes into mZoom as well, so the next gesture starts from the corrected
            // position.
            mZoom.postTranslate(dx, dy);
            mDraw.postTranslate(dx, dy);
        }
        setImageMatrix(mDraw);
    }

    /**
     * Returns how far to move one axis. A picture that fits is centred: start 10, end 110, size
     * 200 gives (200 - 100) / 2 - 10 = 40, placing it at 50..150. A larger picture with a gap at
     * its start is moved back by start, and one with a gap at its end is moved forward by the gap;
     * otherwise it is left unchanged.
     */
    private static float clampShift(float start, float end, int size) {
        if (end - start <= size) {
            return (size - (end - start)) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getParent() != null) {
            // Re-sent on every event, so the parent may take touches again once the zoom is reset.
            getParent().requestDisallowInterceptTouchEvent(isZoomed());
        }
        mGestures.onTouchEvent(event);
        // Returning true keeps the view receiving the whole gesture, which the detector needs to
        // see double taps and drags.
        return true;
    }
}
