/*
 * Converts dp to pixels for the device's screen density.
 */
package com.telvanex.density;

import android.content.Context;

/**
 * 尺寸换算。
 */
public class DensityUtils {

	/** dp 转 px */
	public static int dp2px(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to nearest: 25dp at density 1.5 is 37.5 + 0.5, which gives 38 px.
		return (int) (dp * scale + 0.5f);
	}
}
