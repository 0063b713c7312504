/*
 * Shows a list in a full-width popup dropped below an anchor view, dimming the host Activity to
 * half alpha. The passed ListView only supplies an adapter and click listener for a freshly
 * inflated list. The dismiss behaviour comes either from the caller's listener or from a default
 * one. The context, popup and instance are static, and getPopup and reSetPopup expose and forget
 * the popup.
 */
package com.ixvora.android.customviews;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ixvora.android.R;

public class WBListviewViewBottomPopup {
    private static Context mContext;
    private static PopupWindow mpop;
    private static WBListviewViewBottomPopup mInstance;
    public static WBListviewViewBottomPopup getPopWindowInstance(Context context){
        mContext = context;
        if(mInstance == null){
            mInstance = new WBListviewViewBottomPopup();
        }
        return mInstance;
    }

    public static PopupWindow getPopup() {
        return mpop;
    }
    /**
     * Forgetting the popup makes the next show construct a new PopupWindow.
     */
    public static void reSetPopup(){mpop=null;}

    private void setAlpha(float alpha){
        Activity act = (Activity)mContext;
        WindowManager.LayoutParams lp = act.getWindow().getAttributes();
        lp.alpha = alpha;
        act.getWindow().setAttributes(lp);
    }
    /**
     * A non-null listener takes the place of the default one, so that listener has to restore
     * window alpha itself.
     */
    public void show(View v,ListView listView,PopupWindow.OnDismissListener ls){
        if(null == mpop){
            mpop = new PopupWindow(mContext);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_listview, null);
        ListView lv = (ListView) view.findViewById(R.id.pop_listview);
        // The adapter is shared rather than copied, so changes announced through it update the
        // popup list too.
        lv.setAdapter(listView.getAdapter());
        lv.setOnItemClickListener(listView.getOnItemClickListener());
        setAlpha(0.5f);
        mpop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mpop.setOutsideTouchable(false);
        mpop.setFocusable(true);
        mpop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mpop.setBackgroundDrawable(new BitmapDrawable());
        mpop.setContentView(view);
        mpop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mpop.showAsDropDown(v);
        if(ls!=null){
            mpop.setOnDismissListener(ls);
        }else{
            // By the time this runs the popup is no longer showing, so dismiss only restores alpha
            // and leaves the instance and popup fields set.
            mpop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    dismiss();
                }
            });
        }
    }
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
