/*
 * Loading dialog: an 80dp rounded, translucent dark box with a 40dp spinning indicator centered in
 * it, on a transparent window. The dialog owns one indicator controller. IndicatorView hands its
 * drawing to that controller and ties the controller's animation to its own attach and detach.
 */
package com.telvanex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.telvanex.density.DensityUtils;
import com.telvanex.dialog.indicator.BaseIndicatorController;
import com.telvanex.dialog.indicator.SemiCircleSpinIndicator;

/**
 * 加载中对话框: 居中显示一个旋转的指示器。
 */
public class AVLoadingDialog extends Dialog {

	/** 指示器大小 (dp) */
	private static final int INDICATOR_SIZE = 40;
	/** 背景大小 (dp) */
	private static final int BOX_SIZE = 80;

	private final BaseIndicatorController mController;

	/**
	 * @param indicator 指示器样式编号; 现只有 SemiCircleSpinIndicator 一种, 各编号都画它
	 */
	public AVLoadingDialog(Context context, int indicator) {
		super(context);
		// Touches outside do not close the dialog, but the back key still can, since the Dialog
		// stays cancelable.
		mController = new SemiCircleSpinIndicator();
		setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before the content is set, or the window feature request fails.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		float density = getContext().getResources().getDisplayMetrics().density;

		FrameLayout box = new FrameLayout(getContext());
		GradientDrawable bg = new GradientDrawable();
		// Semi-transparent black behind the white indicator.
		bg.setColor(0xAA000000);
		bg.setCornerRadius(8 * density);
		box.setBackgroundDrawable(bg);

		IndicatorView indicatorView = new IndicatorView(getContext(), mController);
		int size = DensityUtils.dp2px(getContext(), INDICATOR_SIZE);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
		lp.gravity = android.view.Gravity.CENTER;
		box.addView(indicatorView, lp);

		int boxSize = DensityUtils.dp2px(getContext(), BOX_SIZE);
		// The box is 80dp square, so the 40dp indicator leaves a 20dp margin on each side.
		setContentView(box, new ViewGroup.LayoutParams(boxSize, boxSize));
		if (getWindow() != null) {
			// Without this the default dialog frame would show around the rounded box.
			getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
	}

	/**
	 * 绘制指示器的 View: 绘制交给指示器, 显示时启动它的动画, 移除时停止。
	 */
	private static class IndicatorView extends View {
		private final BaseIndicatorController mController;
		private final Paint mPaint;

		IndicatorView(Context context, BaseIndicatorController controller) {
			super(context);
			mController = controller;
			// Binds the controller to this view, so its getWidth and getHeight report this view's
			// size.
			mController.setTarget(this);
			mPaint = new Paint();
			mPaint.setColor(Color.WHITE);
			mPaint.setStyle(Paint.Style.STROKE);
			// A 4dp white stroke, which the controller uses to draw on the canvas.
			mPaint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
			mPaint.setAntiAlias(true);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			mController.draw(canvas, mPaint);
		}

		@Override
		protected void onAttachedToWindow() {
			super.onAttachedToWindow();
			// Does nothing if the animation is already running, so animators are not started
			// twice.
			mController.initAnimation();
		}

		@Override
		protected void onDetachedFromWindow() {
			// Stopping the animation here lets a later attach create fresh animators.
			mController.cancelAnimation();
			super.onDetachedFromWindow();
		}
	}
}
