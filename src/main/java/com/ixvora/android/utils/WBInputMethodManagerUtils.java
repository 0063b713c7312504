/*
 * Hides the soft keyboard from the window that holds a given EditText.
 */
package com.ixvora.android.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class WBInputMethodManagerUtils {

    /**
     * 关闭键盘：
     * editText：所在控件
     * HIDE_NOT_ALWAYS: 非强制显示的键盘才会被关闭
     * @param mContext
     */
    public static void closeInput(Context mContext, EditText editText) {
        //隐藏键盘
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the EditText's window token, so the EditText must be attached to a window for the
        // request to reach its keyboard.
        imm.hideSoftInputFromWindow(editText.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
