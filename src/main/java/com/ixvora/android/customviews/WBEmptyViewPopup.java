/*
 * Shows a caller-supplied view in a full-width popup dropped below an anchor view, dimming the
 * host Activity to half alpha. The context, popup and instance are static and shared. getPopup and
 * reSetPopup let other code inspect or forget the popup.
 */
package com.ixvora.android.customviews;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class WBEmptyViewPopup {
    private static Context mContext;
    private static PopupWindow mpop;
    private static WBEmptyViewPopup mInstance;
    public static WBEmptyViewPopup getPopWindowInstance(Context context){
        mContext = context;
        if(mInstance == null){
            mInstance = new WBEmptyViewPopup();
        }
        return mInstance;
    }

    public static PopupWindow getPopup() {
        return mpop;
    }
    /**
     * With the field null, the next show builds a new PopupWindow instead of reusing the old one.
     */
    public static void reSetPopup(){
        mpop=null;
    }

    private void setAlpha(float alpha){
        Activity act = (Activity)mContext;
        WindowManager.LayoutParams lp = act.getWindow().getAttributes();
        lp.alpha = alpha;
        act.getWindow().setAttributes(lp);
    }
    /**
     * A non-null listener replaces the default, and restoring alpha then becomes the caller's job.
     * The default listener calls dismiss. By then isShowing is false, so only alpha is restored
     * and the instance is kept.
     */
    public void show(View v,View view,PopupWindow.OnDismissListener ls){
        if(null == mpop){
            mpop = new PopupWindow(mContext);
        }
        setAlpha(0.5f);
        mpop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mpop.setOutsideTouchable(false);
        mpop.setFocusable(true);
        mpop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mpop.setBackgroundDrawable(new BitmapDrawable());
        mpop.setContentView(view);
        mpop.showAsDropDown(v);
        mpop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if(ls!=null){
            mpop.setOnDismissListener(ls);
        }else{
            mpop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    dismiss();
                }
            });
        }
    }
    /**
     * Clearing the instance only when a showing popup is closed here means the next
     * getPopWindowInstance creates a new one. The popup field itself is left set.
     */
    public void dismiss(){
        setAlpha(1.0f);
        if(mpop!=null){
            if(mpop.isShowing()){
                mpop.dismiss();
                if(mInstance!=null){
                    mInstance = null;
                }
            }
        }
    }
}
