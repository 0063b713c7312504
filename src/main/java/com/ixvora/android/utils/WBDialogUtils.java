/*
 * Simple prompt dialog: the custom-view builder preset with the title "提示", with a text message in
 * place of a View.
 */
package com.ixvora.android.utils;

import android.app.Dialog;
import android.content.Context;

/**
 * 提示对话框: 标题 "提示", 一段文字, 确定与取消按钮。
 */
public class WBDialogUtils {

    public static class Builder extends WBCustomViewDialogUtils.Builder {
        private String message;

        public Builder(Context context) {
            super(context);
            // A later setTitle call still replaces this default.
            setTitle("提示");
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Dialog create() {
            // Returns a new dialog each call, built from the current title, buttons and message.
            return alert().setMessage(message).create();
        }
    }
}
