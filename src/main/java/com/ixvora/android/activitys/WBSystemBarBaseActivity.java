package com.ixvora.android.activitys;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.ixvora.android.R;
import com.ixvora.android.utils.WBAppManager;
import com.ixvora.android.utils.WBSystemBarTintManager;

/**
 * Base activity that registers itself with WBAppManager and, on API 19 and above, tints the status
 * bar.
 */
public class WBSystemBarBaseActivity extends Activity {
	
	WBSystemBarTintManager tintManager;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        WBAppManager.getAppManager().addActivity(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
	      	setTranslucentStatus(true);
	      	tintManager = new WBSystemBarTintManager (this);
	      	tintManager.setStatusBarTintEnabled(true);
	      	tintManager.setStatusBarTintResource(R.color.common_header);
        }
    }
    
    public void setStatusBarResource (int res) {
    	// tintManager exists only on KITKAT and above, so calls on older versions must be skipped.
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
	      	tintManager.setStatusBarTintResource(res);
        }
    }

    /**
     * FLAG_TRANSLUCENT_STATUS exists only from API 19.
     */
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
    
    @Override
    protected void onDestroy() {
    	// Removes this activity from WBAppManager, matching the add in onCreate.
    	super.onDestroy();
    	// 销毁当前的Activity
		WBAppManager.getAppManager().finishActivity(this);
    }
}
