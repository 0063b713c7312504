/*
 * Splash screen that waits one second and then picks the first real screen. That is the guide on
 * first launch, login when no access token is held, and otherwise a server check of whether the
 * profile is complete. Each branch, including a network error, finishes this activity so it does
 * not stay on the back stack. The activity is registered with the app manager on create and
 * removed on destroy.
 */
package com.ixvora.android.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.telvanex.sharedpreferences.SFSSharedpreferences;
import com.telvanex.toast.SFSToast;
import com.ixvora.android.R;
import com.ixvora.android.activitys.userinfos.WBLoginActivity;
import com.ixvora.android.activitys.userinfos.WBPersonalInfoActivity;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBBaseMode;
import com.ixvora.android.config.WBConstant;
import com.ixvora.android.handler.WBIscompletedHandler;
import com.ixvora.android.http.HttpConnect;
import com.ixvora.android.utils.WBAppManager;

public class WBWelcomeActivity extends Activity {
	Activity mActivity = this;
	boolean isFirst = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		WBAppManager.getAppManager().addActivity(this);
		this.setContentView(R.layout.activity_welcome);
		super.onCreate(savedInstanceState);
		// A missing preference counts as a first launch, because the default passed here is true.
		isFirst = (Boolean) SFSSharedpreferences.get(this,
				WBConstant.SP_ISFIRST, true);
		// The Handler is bound to the looper of the thread running onCreate, the main thread, so
		// the decision runs on the UI thread after 1000 ms.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				if (isFirst) {
					startActivity(new Intent(mActivity, WBGuidePage.class));
					finish();
				} else {
					// A null token and an empty token both lead to the login screen.
					if(WBApplication.mAccessToken == null || WBApplication.mAccessToken.equals("")){
						startActivity(new Intent(mActivity, WBLoginActivity.class));
						finish();
					}else{
						isCompleted();
					}
				}
			}
		}, 1000);
	}
	
	
	/**
	 * Asks the server whether the profile is complete. Success opens the main screen. A "403"
	 * response body opens the personal info screen. Any other failure opens login; no network
	 * shows the network error and closes.
	 */
	private void isCompleted() {
		// 是否完善用户信息
		HttpConnect.getInstance().post(
				mActivity,
				new WBIscompletedHandler() {
					@Override
					public void onSuccess(WBBaseMode baseMode) {
						startActivity(new Intent(mActivity,
								WBMainActivity.class));
						finish();
					}

					@Override
					public void onFailure(int statusCode, String responseString) {
						if ("403".equals(responseString)) {
							startActivity(new Intent(mActivity,
									WBPersonalInfoActivity.class));
						} else {
							startActivity(new Intent(mActivity,
									WBLoginActivity.class));
						}
						finish();
					}

					// On a connection error the network error is shown and the welcome screen closes.
					@Override
					public void onConnectionErr() {
						SFSToast.TextToast(mActivity, R.string.toast_network_error);
						finish();
					}
				});
	}
	
	
	
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		WBAppManager.getAppManager().finishActivity(this);
	}
}
