/*
 * Base activity that removes the window title and, from KitKat on, makes the status bar
 * translucent and tints it with the header colour. It also keeps the activity in the app manager's
 * list from creation until destruction.
 */
package com.ixvora.android.activitys;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.ixvora.android.R;
import com.ixvora.android.utils.WBAppManager;
import com.ixvora.android.utils.WBSystemBarTintManager;

/**
 * 带有系统statusbar设置的Activity
 * 
 */
public class WBTokenSystemBarBaseActivity extends WBActivity {

	WBSystemBarTintManager tintManager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before any content is set, so it comes before
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// 输入模式
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		
		WBAppManager.getAppManager().addActivity(this);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);

			tintManager = new WBSystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.common_header);
		}
		
		
	}

	public void setStatusBarResource(int resource) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// tintManager is created only on KitKat and later, so the same version check guards
			// its use here.
			tintManager.setStatusBarTintResource(resource);
		}
	}
	
	@TargetApi(19)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			// Sets or clears only the translucent-status bit, leaving the window's other flags as
			// they are.
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		WBAppManager.getAppManager().finishActivity(this);
	}
}
