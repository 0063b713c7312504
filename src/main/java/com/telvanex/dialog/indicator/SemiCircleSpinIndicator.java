/*
 * Spinner indicator that draws a 120-degree arc and keeps its target view rotating.
 */
package com.telvanex.dialog.indicator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class SemiCircleSpinIndicator extends BaseIndicatorController {

    @Override
    public void draw(Canvas canvas, Paint paint) {
        RectF rectF = new RectF(0, 0, getWidth(), getHeight());
        // Starting at -60 degrees and sweeping 120, the arc runs from 60 degrees above to 60
        // degrees below the 3 o'clock direction. With useCenter false it draws no wedge to the
        // centre.
        canvas.drawArc(rectF, -60, 120, false, paint);
    }

    @Override
    public List<Animator> createAnimation() {
        List<Animator> animators = new ArrayList<>();
        // Rotates 0 to 180 to 360 degrees in 600 ms and repeats forever. The animator is already
        // started here, before it is returned.
        ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(getTarget(), "rotation", 0f, 180f, 360f);
        rotationAnim.setDuration(600);
        rotationAnim.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnim.start();
        animators.add(rotationAnim);
        return animators;
    }


}
