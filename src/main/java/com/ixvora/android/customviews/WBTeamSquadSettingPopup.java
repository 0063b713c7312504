/*
 * Shows a narrow popup below an anchor view with up to two labelled buttons, and dims the host
 * Activity to half alpha. Each item supplies a button's text and click listener. A null second
 * item hides its button and the divider above it. The context, popup and instance are static, and
 * the dismiss listener restores alpha and clears them so the next show starts fresh.
 */
package com.ixvora.android.customviews;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.telvanex.density.DensityUtils;
import com.telvanex.popupwindow.IFBottomPopWindowItem;
import com.ixvora.android.R;

public class WBTeamSquadSettingPopup {
    private static Context mContext;
    private static PopupWindow mpop;
    private static WBTeamSquadSettingPopup mInstance;
    public static WBTeamSquadSettingPopup getPopWindowInstance(Context context){
        mContext = context;
        if(mInstance == null){
            mInstance = new WBTeamSquadSettingPopup();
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
     * A null first item leaves button one as the layout defines it. A null second item hides both
     * the divider and the second button.
     */
    public void show(View v, IFBottomPopWindowItem item1, IFBottomPopWindowItem item2){
        if(null == mpop){
            mpop = new PopupWindow(mContext);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.team_squad_setting_popup, null);
        Button one = (Button) view.findViewById(R.id.item1);
        View lin = view.findViewById(R.id.lin);
        Button two = (Button) view.findViewById(R.id.item2);
        if(item1!=null){
            one.setVisibility(View.VISIBLE);
            one.setText(item1.getText());
            one.setOnClickListener(item1.getClick());
        }
        setAlpha(0.5f);
        if(item2!=null){
            lin.setVisibility(View.VISIBLE);
            two.setVisibility(View.VISIBLE);
            two.setText(item2.getText());
            two.setOnClickListener(item2.getClick());
        }else{
            lin.setVisibility(View.GONE);
            two.setVisibility(View.GONE);
        }
        // The width is converted from 120 dp to pixels, so getWidth below returns pixels, for
        // example 240 at a density factor of 2.
        mpop.setWidth(DensityUtils.dp2px(mContext, 120.0f));
        mpop.setOutsideTouchable(false);
        mpop.setFocusable(true);
        mpop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mpop.setBackgroundDrawable(new BitmapDrawable());
        mpop.setContentView(view);
        // center the popup horizontally under the anchor view
        int xoff=-mpop.getWidth()/2+v.getWidth()/2;
        mpop.showAsDropDown(v,xoff,0);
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
     * If the popup is showing, closing it also fires the listener from show, which clears the
     * context and the popup. If it is not showing, only the alpha changes.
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
