/*
 * Shows a small centered popup whose delete button runs a caller-supplied click listener, and dims
 * the host Activity to half alpha. The context, popup and instance are static and shared. The
 * dismiss listener restores alpha and clears them, so the next getPopWindowInstance and show start
 * from a new instance and a new PopupWindow.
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
import android.widget.Button;
import android.widget.PopupWindow;

import com.ixvora.android.R;

public class WBMessageDeletePopup {
    private static Context mContext;
    private static PopupWindow mpop;
    private static WBMessageDeletePopup mInstance;
    public static WBMessageDeletePopup getPopWindowInstance(Context context){
        mContext = context;
        if(mInstance == null){
            mInstance = new WBMessageDeletePopup();
        }
        return mInstance;
    }
    private void setAlpha(float alpha){
        Activity act = (Activity)mContext;
        WindowManager.LayoutParams lp = act.getWindow().getAttributes();
        lp.alpha = alpha;
        act.getWindow().setAttributes(lp);
    }
    /**
     * The click listener is attached only to the delete button. The popup does not close on click
     * unless that listener calls dismiss.
     */
    public void show(View v, View.OnClickListener oc){
        if(null == mpop){
            mpop = new PopupWindow(mContext);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.message_delete_popup, null);
        // The inflated layout must contain a Button with this id, otherwise the cast or the
        // listener assignment fails.
        Button delete =(Button) view.findViewById(R.id.delete);
        delete.setOnClickListener(oc);
        setAlpha(0.5f);
        // The width wraps the content, unlike the full-width popups, so the centered popup is only
        // as wide as its layout.
        mpop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mpop.setOutsideTouchable(false);
        mpop.setFocusable(true);
        mpop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mpop.setBackgroundDrawable(new BitmapDrawable());
        mpop.setContentView(view);
        // Gravity.CENTER with zero offsets places the popup in the middle of the anchor's window,
        // whatever the anchor's position.
        mpop.showAtLocation(v, Gravity.CENTER, 0, 0);
        // Restores window alpha and clears the statics, so the next getPopWindowInstance starts
        // fresh and no finished Activity is kept.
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
     * Alpha is set before the showing check. Closing a showing popup fires the listener from show,
     * which clears the context and the popup as well.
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
