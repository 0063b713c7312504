/*
 * Puts a full-size ImageView in MATRIX scale mode under a dimmed overlay with a square frame cut
 * out of it. onSizeChanged places the frame and reset fits the bitmap so it covers the frame.
 * Touches go to a pinch detector and, when no pinch is running, to a drag detector. Both edit the
 * shared mMatrix and then call apply, which scales the picture up and shifts it back until it
 * covers the frame again. clip draws the bitmap through that same matrix into a bitmap the size of
 * the frame.
 */
package com.ixvora.android.customviews.clippic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Crop screen body: the picture can be dragged and pinched under a square frame, and clip()
 * returns the part inside the frame. The picture always covers the frame.
 */
public class ClipImageLayout extends FrameLayout {

    private final ImageView mImage;
    /**
     * Maps bitmap pixels to view coordinates; the ImageView, both gesture listeners and clip() all
     * read and write this one matrix.
     */
    private final Matrix mMatrix = new Matrix();
    /**
     * The square crop area in view coordinates; it stays empty until the first onSizeChanged.
     */
    private final Rect mFrame = new Rect();
    private final Paint mShade = new Paint();
    private final Paint mBorder = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Smallest gap kept on each side between the frame and the view edge, 20 dp.
     */
    private final int mHorizontalPadding;
    private final GestureDetector mDrag;
    private final ScaleGestureDetector mPinch;
    private Bitmap mBitmap;

    public ClipImageLayout(Context context) {
        this(context, null);
    }

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        mHorizontalPadding = (int) (20 * density);
        mShade.setColor(Color.argb(0x99, 0, 0, 0));
        mBorder.setColor(Color.WHITE);
        mBorder.setStyle(Paint.Style.STROKE);
        mBorder.setStrokeWidth(density);
        mImage = new ImageView(context);
        mImage.setScaleType(ImageView.ScaleType.MATRIX);
        addView(mImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mDrag = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // dx and dy are the distances scrolled since the last call, positive when the
                // finger moves left or up, so they are negated to make the picture follow the
                // finger.
                mMatrix.postTranslate(-dx, -dy);
                apply();
                return true;
            }
        });
        mPinch = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scales about the focus point, so the spot between the fingers stays in place
                // while zooming.
                mMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
    }

    /** Shows the picture to crop (null clears it), scaled to cover the frame and centred. */
    public void setImageDrawable(Bitmap bitmap) {
        mBitmap = bitmap;
        mImage.setImageBitmap(bitmap);
        reset();
    }

    /** The part of the picture inside the frame, at the frame's size on screen. */
    public Bitmap clip() {
        // Returns null when there is no picture, or before layout has given the frame a size.
        if (mBitmap == null || mFrame.isEmpty()) {
            return null;
        }
        Bitmap out = Bitmap.createBitmap(mFrame.width(), mFrame.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // The matrix first maps the bitmap into view coordinates, then the shift moves the frame's
        // top-left corner to (0, 0). The result is sized in screen pixels, not in bitmap pixels.
        canvas.translate(-mFrame.left, -mFrame.top);
        canvas.concat(mMatrix);
        canvas.drawBitmap(mBitmap, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: w = 1080, h = 1920, density 3 gives a padding of 60, so side = min(960, 1920) =
        // 960 and the frame is (60, 480, 1020, 1440). A side of zero or less leaves the frame
        // empty, which reset and clip check for.
        int side = Math.min(w - 2 * mHorizontalPadding, h);
        mFrame.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
        reset();
    }

    private void reset() {
        mMatrix.reset();
        if (mBitmap != null && !mFrame.isEmpty()) {
            // The larger ratio makes the shorter side fill the frame. Example: a 2000×1000 bitmap
            // and a 960 frame give max(0.48, 0.96) = 0.96, so the picture is 1920×960 and is
            // placed at x = 540 − 960 = −420, spanning −420..1500 across the frame's 60..1020.
            float scale = Math.max((float) mFrame.width() / mBitmap.getWidth(),
                    (float) mFrame.height() / mBitmap.getHeight());
            mMatrix.postScale(scale, scale);
            mMatrix.postTranslate(mFrame.centerX() - mBitmap.getWidth() * scale / 2,
                    mFrame.centerY() - mBitmap.getHeight() * scale / 2);
        }
        // Runs even when there is no bitmap, so a cleared picture falls back to the identity
        // matrix.
        mImage.setImageMatrix(mMatrix);
    }

    /** Undoes any zoom-out or drag that would leave part of the frame uncovered. */
    private void apply() {
        if (mBitmap == null) {
            return;
        }
        RectF r = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        mMatrix.mapRect(r);
        // Example: if the picture now maps to 480 wide against a 960 frame, minScale is 2 and it
        // is doubled about the frame centre. The rectangle is then mapped again so the edge checks
        // below use the new size.
        float minScale = Math.max(mFrame.width() / r.width(), mFrame.height() / r.height());
        if (minScale > 1) {
            mMatrix.postScale(minScale, minScale, mFrame.centerX(), mFrame.centerY());
            r.set(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
            mMatrix.mapRect(r);
        }
        // After scaling, the picture is at least as wide as the frame, so at most one edge can sit
        // inside it; the shift closes that gap. dy works the same way vertically.
        float dx = r.left > mFrame.left ? mFrame.left - r.left : (r.right < mFrame.right ? mFrame.right - r.right : 0);
        float dy = r.top > mFrame.top ? mFrame.top - r.top : (r.bottom < mFrame.bottom ? mFrame.bottom - r.bottom : 0);
        mMatrix.postTranslate(dx, dy);
        mImage.setImageMatrix(mMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The pinch detector sees every event so it can follow the pointers. Drags are fed only
        // when no pinch is running, so two-finger motion is not also treated as a pan. Returning
        // true keeps the rest of the gesture coming here.
        mPinch.onTouchEvent(event);
        if (!mPinch.isInProgress()) {
            mDrag.onTouchEvent(event);
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The four rectangles surround the frame and are drawn after the children, so they dim the
        // picture everywhere except inside the frame; the white border is drawn last.
        super.dispatchDraw(canvas);
        int w = getWidth(), h = getHeight();
        canvas.drawRect(0, 0, w, mFrame.top, mShade);
        canvas.drawRect(0, mFrame.bottom, w, h, mShade);
        canvas.drawRect(0, mFrame.top, mFrame.left, mFrame.bottom, mShade);
        canvas.drawRect(mFrame.right, mFrame.top, w, mFrame.bottom, mShade);
        canvas.drawRect(mFrame, mBorder);
    }
}
