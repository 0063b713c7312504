/*
 * A title-less Dialog with one single-line EditText above a row holding a cancel button and a
 * confirm button, all built in code. Callers attach click listeners, read the text through
 * getEditText, and call show and dismiss themselves.
 */
package com.ixvora.android.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.telvanex.density.DensityUtils;

/**
 * 带一个输入框的对话框。按钮不会自动关闭对话框, 由监听自己调用 dismiss。
 */
public class WBDialogEditextUtils {

    private Dialog mDialog;
    private EditText mEditText;
    private Button mPositiveButton, mNegativeButton;

    public WBDialogEditextUtils(Context context) {
        mDialog = new Dialog(context);
        // Must come before setContentView; the window feature cannot be requested once content is
        // set.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16dp of padding on every side of the content, converted to pixels for this screen's
        // density.
        int padding = DensityUtils.dp2px(context, 16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        mEditText = new EditText(context);
        mEditText.setSingleLine(true);
        root.addView(mEditText, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        mNegativeButton = new Button(context);
        mNegativeButton.setText("取消");
        mPositiveButton = new Button(context);
        mPositiveButton.setText("确定");
        // Zero width with weight 1 splits the row evenly, with cancel on the left and confirm on
        // the right.
        buttons.addView(mNegativeButton, new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(mPositiveButton, new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mDialog.setContentView(root);
    }

    /**
     * Callers use this to read what was typed or to preset text and hints.
     */
    public EditText getEditText() {
        return mEditText;
    }

    public void setOnPositiveListener(View.OnClickListener listener) {
        // Replaces any earlier listener; nothing closes the dialog unless the listener calls
        // dismiss().
        mPositiveButton.setOnClickListener(listener);
    }

    public void setOnNegativeListener(View.OnClickListener listener) {
        mNegativeButton.setOnClickListener(listener);
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
