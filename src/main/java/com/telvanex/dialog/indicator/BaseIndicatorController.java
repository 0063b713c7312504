/*
 * Base class for loading indicators drawn on a target View. Subclasses draw on the target's canvas
 * and create their own animators. initAnimation creates the animators only when none exist, and
 * cancelAnimation stops them and clears the list so they can be created again. setTarget must be
 * called before the size getters are used.
 */
package com.telvanex.dialog.indicator;

import android.animation.Animator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.List;

/**
 * 加载指示器: 在目标 View 上绘制 (draw), 并为它创建动画 (createAnimation)。
 */
public abstract class BaseIndicatorController {

	private View mTarget;
	private List<Animator> mAnimators;

	public void setTarget(View target) {
		this.mTarget = target;
	}

	public View getTarget() {
		return mTarget;
	}

	public int getWidth() {
		// Precondition: setTarget must have been called, or this dereferences null.
		return mTarget.getWidth();
	}

	public int getHeight() {
		return mTarget.getHeight();
	}

	/**
	 * 绘制指示器
	 */
	public abstract void draw(Canvas canvas, Paint paint);

	/**
	 * 创建 (并启动) 动画
	 */
	public abstract List<Animator> createAnimation();

	/** 目标 View 显示时启动动画 */
	public void initAnimation() {
		// The guard makes repeated calls start the animation only once.
		if (mAnimators == null) {
			mAnimators = createAnimation();
		}
	}

	/** 目标 View 移除时停止动画 */
	public void cancelAnimation() {
		if (mAnimators != null) {
			for (Animator animator : mAnimators) {
				animator.cancel();
			}
			// Cleared so the next initAnimation builds and starts new animators.
			mAnimators = null;
		}
	}
}
