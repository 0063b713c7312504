/*
 * Shows a bottom-anchored popup with one full-width button for each supplied item, and dims the
 * host Activity window to half alpha while it is open. Callers get the shared instance from
 * getPopWindowInstance, which stores the context in a static field, and then call show. That
 * context must be an Activity, because setAlpha casts it. The context, the popup and the instance
 * are all static and shared, so only one such popup is tracked at a time.
 */
package com.ixvora.android.customviews;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.telvanex.popupwindow.IFBottomPopWindowItem;
import com.ixvora.android.R;

public class WBBottomButtonsPopup {
    private static Context mContext;
    private static PopupWindow mpop;
    private static WBBottomButtonsPopup mInstance;
    /**
     * The static context is overwritten on every call, even when an instance already exists, so
     * show and setAlpha always use the most recent caller's context.
     */
    public static WBBottomButtonsPopup getPopWindowInstance(Context context){
        mContext = context;
        if(mInstance == null){
            mInstance = new WBBottomButtonsPopup();
        }
        return mInstance;
    }
    /**
     * The cast throws ClassCastException for a non-Activity context. A value of 0.5 dims the whole
     * host window behind the popup, and 1.0 restores it.
     */
    private void setAlpha(float alpha){
        Activity act = (Activity)mContext;
        WindowManager.LayoutParams lp = act.getWindow().getAttributes();
        lp.alpha = alpha;
        act.getWindow().setAttributes(lp);
    }
    public void show(View v,IFBottomPopWindowItem...items){
        if(null == mpop){
            mpop = new PopupWindow(mContext);
        }
        // The content is inflated fresh on each call, so buttons from an earlier show never pile
        // up in a reused PopupWindow.
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.bottom_buttons_popup, null);
        // For items A and B the children are button A, divider, button B, divider, so a divider
        // also follows the last button. Empty varargs leave only the inflated layout.
        for (IFBottomPopWindowItem item:items){
            Button button = new Button(mContext);
            button.setText(item.text);
            button.setTextColor(mContext.getResources().getColor(R.color.black));
            button.setOnClickListener(item.click);
            button.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            view.addView(button,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            View lin = new View(mContext);
            lin.setBackgroundColor(mContext.getResources().getColor(R.color.common_lin));
            view.addView(lin,ViewGroup.LayoutParams.MATCH_PARENT,1);
        }
        setAlpha(0.5f);
        mpop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mpop.setOutsideTouchable(false);
        mpop.setFocusable(true);
        mpop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The empty BitmapDrawable gives the popup a background with no visible content, which
        // older platform releases need before back presses reach a focusable popup.
        mpop.setBackgroundDrawable(new BitmapDrawable());
        mpop.setContentView(view);
        mpop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slide_in_from_bottom));
        mpop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        // Clearing the statics here makes the next getPopWindowInstance call create a fresh
        // instance and popup, and keeps no finished Activity.
        mpop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setAlpha(1.0f);
                mContext = null;
                if(mpop!=null){
                    mpop = null;
                }
                if(mInstance!=null){
                    mInstance = null;
                }
            }
        });
    }
    /**
     * Alpha is restored before the popup is checked. Dismissing a showing popup also fires the
     * listener set in show, which clears the context, the popup and the instance.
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
