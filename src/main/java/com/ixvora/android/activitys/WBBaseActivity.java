/*
 * Abstract base for screens that share one title-bar layout. onCreate inflates the common frame,
 * pads it below the status bar on KitKat and later, and looks up the title text, three buttons,
 * arrows and message tip. It then calls onInitView, onLoadData and onBindingEvent in that order.
 * Subclasses put their own layout into the llContent container through setContentLayout and change
 * the bar through the getters and setters. Messages posted to the main-looper WBHandler are
 * forwarded to the subclass's handler(Message). On destroy the loading dialog is dismissed and
 * HttpConnect requests tied to this activity are cancelled.
 */
package com.ixvora.android.activitys;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bugtags.library.Bugtags;
import com.telvanex.dialog.AVLoadingDialog;
import com.ixvora.android.R;
import com.ixvora.android.http.HttpConnect;
import com.ixvora.android.utils.WBHandler;
import com.ixvora.android.utils.WBSysUtils;

/**
 * Activity 基类
 */
public abstract class WBBaseActivity extends WBSystemBarBaseActivity {

    private TextView tv_title;
    private Button btn_left;
    private Button btn_right;
    private Button btn_right2;
    private View titleView;
    private LinearLayout llContent;
    private View contentView;
    private LinearLayout title;
    private FrameLayout mMessage_tip;
    private ImageView mMessage_tip_Icon;
    private ImageView mLeftArrow;
    private ImageView mRightArrow;
    /**
     * Loading spinner created in onCreate, so showDialog and dismissDialog work only after that
     * point.
     */
    protected AVLoadingDialog dialog;

    public ImageView getmLeftArrow() {
        return mLeftArrow;
    }

    public ImageView getmRightArrow() {
        return mRightArrow;
    }

    // 异步数据回调
    WBHandler handler = new WBHandler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The callback is wired before the subclass hooks run, so messages sent from onInitView or
        // onLoadData already reach handler(Message).
        setHandler();
        setContentView(R.layout.custom_common_title);
        // On KitKat and later the container gets top padding equal to the status bar height, which
        // keeps the title bar below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            LinearLayout contain = (LinearLayout) findViewById(R.id.container);
            contain.setPadding(0, WBSysUtils.getStatusHeight(this), 0, 0);
        }
        titleView = findViewById(R.id.title_root_group);
        tv_title = (TextView) titleView.findViewById(R.id.title_name_tv);
        btn_left = (Button) titleView.findViewById(R.id.title_left_tv);
        btn_right = (Button) titleView.findViewById(R.id.title_right_tv);
        btn_right2 = (Button) titleView.findViewById(R.id.title_right_tv2);
        llContent = (LinearLayout) findViewById(R.id.llContent);
        mMessage_tip = (FrameLayout) findViewById(R.id.message_tip);
        mMessage_tip_Icon = (ImageView) findViewById(R.id.message_tip_icon);
        mLeftArrow = (ImageView) findViewById(R.id.left_arrow);
        mRightArrow = (ImageView) findViewById(R.id.right_arrow);
        dialog=new AVLoadingDialog(this,23);
        // The three hooks run after all title views are bound, so subclasses may call the title
        // setters and getbtn_* methods inside them.
        onInitView();
        onLoadData();
        onBindingEvent();
    }
    /**
     * 初始化页面
     */
    public abstract void onInitView();
    /**
     * 加载数据
     */
    public abstract void onLoadData();
    /**
     * 页面控件绑定事件
     */
    public abstract void onBindingEvent();
    /**
     * 异步消息处理
     */
    protected abstract void handler(Message msg);
    /**
     * Routes every message the shared WBHandler receives to the subclass's abstract
     * handler(Message).
     */
    private void setHandler() {
        this.handler.setHandler(new WBHandler.IHandler() {

            @Override
            public void handleMessage(Message msg) {
                handler(msg);
            }

        });
    }

    public Handler getHandler()
    {
        return handler;
    }

    /**
     * Inflates with a null parent, so the XML layout_ params of the root are not applied, then
     * appends the view to llContent. contentView keeps the last inflated layout for
     * getLyContentView.
     */
    public void setContentLayout(int layoutId) {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = layoutInflater.inflate(layoutId, null);
        if (llContent != null) {
            llContent.addView(contentView);
        }
    }

    /**
     * Appends an already built view. Unlike the int overload it does not set contentView, so
     * getLyContentView keeps returning the earlier value or null.
     */
    public void setContentLayout(View view) {
        if (llContent != null) {
            llContent.addView(view);
        }
    }

    public View getLyContentView() {
        return contentView;
    }


    public Button getbtn_left() {
        return btn_left;
    }


    /**
     * Calling this getter also makes the right button visible, even after hidebtn_right.
     */
    public Button getbtn_right() {
        btn_right.setVisibility(View.VISIBLE);
        return btn_right;
    }

    /**
     * Like getbtn_right, fetching the second right button also shows it.
     */
    public Button getbtn_right2() {
        btn_right2.setVisibility(View.VISIBLE);
        return btn_right2;
    }


    public void setTitle(String title_str) {
        if (tv_title != null) {
            tv_title.setText(title_str);
        }
    }


    public void setTitle(int title_res) {
        tv_title.setText(getString(title_res));
    }


    public void setbtn_leftRes(int res_id) {
        if (btn_left != null) {
            btn_left.setVisibility(View.VISIBLE);
            btn_left.setBackgroundResource(res_id);
        }
    }

    public void setbtn_leftRes(Drawable d) {
        if (btn_left != null) {
            btn_left.setBackgroundDrawable(d);
        }
    }

    public void setbtn_rightRes(int res_id) {
        if (btn_right != null) {
            btn_right.setVisibility(View.VISIBLE);
            btn_right.setBackgroundResource(res_id);
        }
    }

    public void setbtn_rightRes(Drawable d) {
        if (btn_right != null) {
            btn_right.setBackgroundDrawable(d);
        }
    }


    /**
     * 设置左按钮背景图片
     * @param res 背景图片id
     */
    public void setLeftBtnRes(int res){
        // A res of 0 is ignored. Otherwise the button is shown and the icon is placed on its left,
        // with 20 px of padding between icon and text.
        if(res!=0){
            btn_left.setVisibility(View.VISIBLE);
            Drawable drawable= getResources().getDrawable(res);
            btn_left.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
            btn_left.setCompoundDrawablePadding(20);
        }
    }

    /**
     * 设置右按钮背景图片
     * @param res 背景图片id
     */
    public void setRightRes(int res){
        // Unlike the left and second-right variants, this does not change visibility, so the icon
        // stays hidden until the button is shown.
        if(res!=0){
            Drawable drawable= getResources().getDrawable(res);
            btn_right.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null);
            btn_right.setCompoundDrawablePadding(20);
        }
    }
    /**
     * 设置右按钮背景图片
     * @param res 背景图片id
     */
    public void setRight2Res(int res){
        if(res!=0){
            btn_right2.setVisibility(View.VISIBLE);
            Drawable drawable= getResources().getDrawable(res);
            btn_right2.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null);
            btn_right2.setCompoundDrawablePadding(20);
        }
    }

    public void setTitle_bgRes(int res_id) {
        titleView.setBackgroundResource(res_id);
    }

    /**
     * Takes a color value, not a resource id, because setBackgroundColor expects an ARGB int.
     */
    public void setTitle_bgColor(int color_id) {
        titleView.setBackgroundColor(color_id);
    }

    public View getTitle_view() {
        return titleView;
    }


    public void hideTitleView() {
        if (titleView != null) {
            titleView.setVisibility(View.GONE);
        }
    }


    public void hidebtn_left() {
        if (btn_left != null) {
            btn_left.setVisibility(View.GONE);
        }
    }


    public void showbtn_left() {
        if (btn_left != null) {
            btn_left.setVisibility(View.VISIBLE);
        }
    }


    public void hidebtn_right() {
        if (btn_right != null) {
            btn_right.setVisibility(View.GONE);
        }
    }

    public void showbtn_right() {
        if (btn_right != null) {
            btn_right.setVisibility(View.VISIBLE);
        }
    }

    public FrameLayout getMessageTip() {
        return mMessage_tip;
    }
    public ImageView getmMessage_tip_Icon() {
        return mMessage_tip_Icon;
    }

    //显示Dialog
    public void showDialog(){
        dialog.show();
    }
    //隐藏Dialog
    public void dismissDialog(){
        dialog.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Bugtags.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Bugtags.onPause(this);
    }

    /**
     * Cancels HttpConnect requests registered with this activity as context, with
     * mayInterruptIfRunning false, so requests already running are not interrupted.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dialog.dismiss();
        HttpConnect.getInstance().cancelRequests(this,false);
    }

    /**
     * Passes each touch to Bugtags before normal dispatch and returns the standard dispatch
     * result.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        Bugtags.onDispatchTouchEvent(this, event);
        return super.dispatchTouchEvent(event);
    }
}
