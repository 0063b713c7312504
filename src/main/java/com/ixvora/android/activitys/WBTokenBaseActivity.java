/*
 * Base screen that installs a shared title-bar layout, fills its content area with a layout from
 * the subclass, and exposes the title bar's buttons, message tip and arrows through getters and
 * setters. onCreate works in a fixed order. It routes handler messages to the subclass, inflates
 * the common title layout and pads it below the status bar. It then looks up the views, creates
 * the loading dialog, and finally calls onInitView, onLoadData and onBindingEvent. The view fields
 * are null until onCreate has looked them up, so subclasses must do their view work from those
 * hooks or later. Messages posted to getHandler arrive in handler(Message) on the main thread.
 */
package com.ixvora.android.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvanex.dialog.AVLoadingDialog;
import com.ixvora.android.R;
import com.ixvora.android.utils.WBHandler;
import com.ixvora.android.utils.WBSysUtils;

@SuppressLint("ResourceAsColor")
public abstract class WBTokenBaseActivity extends WBTokenSystemBarBaseActivity {

	private TextView tv_title;
	private Button btn_left, btn_right, btn_right2;
	private LinearLayout title,llContent;
	private View titleView, contentView;
	protected AVLoadingDialog dialog;
	/**
	 * One main-looper handler per activity; onCreate registers this activity's callback on it.
	 */
	WBHandler handler = new WBHandler(Looper.getMainLooper());
	private FrameLayout mMessage_tip;
	private ImageView mMessage_tip_Icon;
	private ImageView mLeftArrow;
	private ImageView mRightArrow;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 设置handler
		setHandler();

		// 设置主要内容
		setContentView(R.layout.custom_common_title);
		// From KitKat on, the parent makes the status bar translucent, so the window draws beneath
		// it; top padding equal to the status bar height keeps the title bar below it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			((LinearLayout) findViewById(R.id.container)).setPadding(0,
					WBSysUtils.getStatusHeight(this), 0, 0);
		}
		// 获取view实例
		titleView = findViewById(R.id.title_root_group);
		// The title text and the three buttons are looked up inside the title group; the other
		// views come from the whole activity layout.
		tv_title = (TextView) titleView.findViewById(R.id.title_name_tv);
		btn_left = (Button) titleView.findViewById(R.id.title_left_tv);
		btn_right = (Button) titleView.findViewById(R.id.title_right_tv);
		btn_right2 = (Button) titleView.findViewById(R.id.title_right_tv2);
		llContent = (LinearLayout) findViewById(R.id.llContent);
		mMessage_tip = (FrameLayout) findViewById(R.id.message_tip);
		mMessage_tip_Icon = (ImageView)findViewById(R.id.message_tip_icon);
		mLeftArrow = (ImageView)findViewById(R.id.left_arrow);
		mRightArrow = (ImageView)findViewById(R.id.right_arrow);

		// The dialog exists before the hooks run, so onLoadData may call showDialog straight away.
		dialog = new AVLoadingDialog(this, 23);
		// The hooks run only after the view fields are assigned, so subclasses can call
		// setContentLayout and the title setters from onInitView.
		onInitView();
		onLoadData();
		onBindingEvent();
	}
	public ImageView getmLeftArrow() {
		return mLeftArrow;
	}


	public ImageView getmRightArrow() {
		return mRightArrow;
	}
	private void setHandler() {
		// Bridges the handler's callback to the abstract handler(Message), so each subclass
		// receives the messages posted to its own activity's handler.
		handler.setHandler(new WBHandler.IHandler() {
			@Override
			public void handleMessage(Message msg) {
				handler(msg);
			}
		});
	}

	public Handler getHandler() {
		return handler;
	}

	public void setContentLayout(int id) {
		
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with a null parent drops the root's layout_ attributes, and addView then
		// applies the content layout's default parameters. Only this overload records contentView,
		// so getLyContentView returns null if only setContentLayout(View) was used.
		contentView = inflater.inflate(id, null);
		if (llContent != null) {
			llContent.addView(contentView);
		}
	}

	public void setContentLayout(View view) {
		if (llContent != null) {
			llContent.addView(view);
		}
	}
	public View getLyContentView(){
		return contentView;
	}

	public Button getbtn_left() {
		return btn_left;
	}

	/**
	 * Asking for the right button also makes it visible, so even a caller that only reads it will
	 * show it.
	 */
	public Button getbtn_right() {
		btn_right.setVisibility(View.VISIBLE);
		return btn_right;
	}

	public Button getbtn_right2() {
		btn_right2.setVisibility(View.VISIBLE);
		return btn_right2;
	}

	public void setTitle(String title) {
		if (tv_title != null) {
			tv_title.setText(title);
		}
	}

	@Override
	public void setTitle(int titleId) {
		tv_title.setText(getString(titleId));
	}

	public void setbtn_leftRes(int id) {
		if (btn_left != null) {
			btn_left.setVisibility(View.VISIBLE);
			btn_left.setBackgroundResource(id);
		}
	}

	public void setbtn_leftRes(Drawable drawable) {
		if (btn_left != null) {
			btn_left.setBackgroundDrawable(drawable);
		}
	}

	public void setbtn_rightRes(int id) {
		if (btn_right != null) {
			btn_right.setVisibility(View.VISIBLE);
			btn_right.setBackgroundResource(id);
		}
	}

	public void setbtn_rightRes(Drawable drawable) {
		if (btn_right != null) {
			btn_right.setBackgroundDrawable(drawable);
		}
	}

	/**
	 * 设置标题栏左侧按钮图标（drawable）
	 * 
	 * @param idLeft
	 */
	public void setLeftBtnRes(int idLeft) {
		// A resource id of 0 is ignored; otherwise the button is shown and the image is drawn to
		// the left of its text, with 20 pixels between them.
		if (idLeft != 0) {
			btn_left.setVisibility(View.VISIBLE);
			// 获取drawable图片
			Drawable imgLeft = getResources().getDrawable(idLeft);
			// 添加到左侧
			btn_left.setCompoundDrawablesWithIntrinsicBounds(imgLeft, null,
					null, null);
			btn_left.setCompoundDrawablePadding(20);
		}
	}

	/**
	 * 设置标题栏右侧按钮图标（drawable）
	 * 
	 * @param idRight
	 */
	public void setRightRes(int idRight) {

		// This setter leaves the button's visibility as it is, so getbtn_right or showbtn_right is
		// what makes it appear.
		if (idRight != 0) {
			// 获取drawable图片
			Drawable imgRight = getResources().getDrawable(idRight);
			// 添加到右侧
			btn_right.setCompoundDrawablesWithIntrinsicBounds(null, null,
					imgRight, null);
			btn_right.setCompoundDrawablePadding(20);
		}
	}

	/**
	 * 设置标题栏第二个右侧按钮图标（drawable）
	 * 
	 * @param idRight
	 */
	public void setRight2Res(int idRight) {

		if (idRight != 0) {
			btn_right2.setVisibility(View.VISIBLE);
			// 获取drawable图片
			Drawable imgRight = getResources().getDrawable(idRight);
			// 添加到右侧
			btn_right2.setCompoundDrawablesWithIntrinsicBounds(null, null,
					imgRight, null);
			btn_right2.setCompoundDrawablePadding(20);
		}
	}

	public void setTitle_bgRes(int id) {
		titleView.setBackgroundResource(id);
	}

	public void setTitle_bgColor(int color) {
		titleView.setBackgroundColor(color);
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

	/**
	 * True shows the title_message icon and false shows title_unmessage; the surrounding frame's
	 * visibility is not changed.
	 */
	public void showMessage(boolean isShow) {
		if (isShow){
			mMessage_tip_Icon.setImageDrawable(getResources().getDrawable(R.mipmap.title_message));
		}else {
			mMessage_tip_Icon.setImageDrawable(getResources().getDrawable(R.mipmap.title_unmessage));
		}
	}
	public FrameLayout getMessageTip(){
		return mMessage_tip;
	}

	public ImageView getmMessage_tip_Icon() {
		return mMessage_tip_Icon;
	}

	/**
	 * 设置控件
	 * 
	 */
	public abstract void onInitView();

	/**
	 * 加载数据
	 */
	public abstract void onLoadData();

	/**
	 * 绑定事件
	 */
	public abstract void onBindingEvent();

	/**
	 * 处理handler消息
	 */
	protected abstract void handler(Message msg);

	/**
	 * Both use the dialog created in onCreate, so they cannot be called before onCreate has run.
	 */
	public void showDialog() {
		dialog.show();
	}

	public void dismissDialog() {
		dialog.dismiss();
	}
}
