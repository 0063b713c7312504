/*
 * Builds AlertDialogs whose body is a caller-supplied View. The nested Builder collects an
 * optional title and two optional buttons. alert() turns whatever was set into an
 * AlertDialog.Builder, and then create() or the WBDialogUtils subclass adds its own content.
 */
package com.ixvora.android.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * 内容为自定义 View 的对话框, 可带标题、确定与取消按钮。也可用 Application 的 Context 创建
 * (调用者再把窗口类型设为 TYPE_SYSTEM_ALERT)。
 */
public class WBCustomViewDialogUtils {

    public static class Builder {
        private Context context;
        private String title;
        private String positiveText, negativeText;
        private DialogInterface.OnClickListener positiveListener, negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /**
         * Each call builds a new dialog from the current settings, so one Builder can make several
         * dialogs.
         */
        public Dialog create(View contentView) {
            return alert().setView(contentView).create();
        }

        /** 带标题和按钮的 AlertDialog.Builder, 内容由调用者设置 (WBDialogUtils 设文字) */
        AlertDialog.Builder alert() {
            // Package-private so the WBDialogUtils subclass in this package can add a message
            // instead of a View.
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // Parts left unset, title or button, are simply left out of the dialog.
            if (title != null) {
                builder.setTitle(title);
            }
            if (positiveText != null) {
                // A button whose listener is null is still shown, and AlertDialog closes the
                // dialog when it is tapped.
                builder.setPositiveButton(positiveText, positiveListener);
            }
            if (negativeText != null) {
                builder.setNegativeButton(negativeText, negativeListener);
            }
            return builder;
        }
    }
}
