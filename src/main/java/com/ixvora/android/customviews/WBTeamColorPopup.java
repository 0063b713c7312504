/*
 * Shows a color grid in a full-width popup that slides in from the bottom and dims the host
 * Activity to half alpha. The GridView argument only supplies an adapter and an item-click
 * listener for a grid inflated inside the popup. The context, popup and instance are static.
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
import android.widget.GridView;
import android.widget.PopupWindow;

import com.ixvora.android.R;

public class WBTeamColorPopup {
    private static Context mContext;
    private static PopupWindow mpop;
    private static WBTeamColorPopup mInstance;
    public static WBTeamColorPopup getPopWindowInstance(Context context){
        mContext = context;
        if(mInstance == null){
            mInstance = new WBTeamColorPopup();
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
     * The GridView passed in need not be displayed, because only its adapter and click listener
     * are read from it.
     */
    public void show(View v,GridView gridView){
        if(null == mpop){
            mpop = new PopupWindow(mContext);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.team_color_gridview, null);
        GridView gd = (GridView) view.findViewById(R.id.color_gridview);
        // The adapter object is shared with the passed grid, so both grids show the same data and
        // reflect changes announced through it.
        gd.setAdapter(gridView.getAdapter());
        gd.setOnItemClickListener(gridView.getOnItemClickListener());
        // Full alpha comes back only through the dismiss listener below or through dismiss.
        setAlpha(0.5f);
        mpop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mpop.setOutsideTouchable(false);
        mpop.setFocusable(true);
        mpop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mpop.setBackgroundDrawable(new BitmapDrawable());
        mpop.setContentView(view);
        // The animation starts on the content before showAtLocation, so the grid slides in as the
        // popup appears.
        view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slide_in_from_bottom));
        mpop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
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
     * Closing a showing popup fires the listener set in show, which also clears the context and
     * popup. If the popup is not showing, only alpha changes.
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
