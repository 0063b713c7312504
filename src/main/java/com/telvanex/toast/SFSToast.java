/*
 * Shows short toasts, skipping them when the context is null or the text is empty.
 */
package com.telvanex.toast;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 短时间文字提示。空文字 (如超时时服务器无返回) 不提示。
 */
public class SFSToast {

	public static void TextToast(Context context, String text) {
		if (context == null || TextUtils.isEmpty(text)) {
			return;
		}
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void TextToast(Context context, int resId) {
		if (context == null) {
			return;
		}
		// Goes through the String overload, so an empty resource string is skipped too.
		TextToast(context, context.getString(resId));
	}
}
