/*
 * Settings screen whose only action is logging out. A tap on the logout button opens a confirm
 * dialog, and only its positive button calls logout(). logout() shows a progress dialog and posts
 * the logout request. Only on success does it wipe the stored session and restart at login. On a
 * server failure the application's shared failure handling runs. On a connection error the dialog
 * is simply closed, so in both of these cases the session stays in place.
 */
package com.ixvora.android.activitys.commons;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.telvanex.sharedpreferences.SFSSharedpreferences;
import com.ixvora.android.R;
import com.ixvora.android.activitys.WBTokenBaseActivity;
import com.ixvora.android.activitys.userinfos.WBLoginActivity;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBBaseMode;
import com.ixvora.android.config.WBConstant;
import com.ixvora.android.handler.WBLogoutHandler;
import com.ixvora.android.http.HttpConnect;
import com.ixvora.android.utils.WBAppManager;
import com.ixvora.android.utils.WBDialogUtils;

/**
 * 系统设置: 退出登录
 */
public class WBSystemSettingActivity extends WBTokenBaseActivity implements View.OnClickListener {

	/**
	 * Lets the anonymous listeners and callbacks below pass the activity without writing
	 * WBSystemSettingActivity.this.
	 */
	private Activity mActivity = this;
	private Button mLogoutButton;

	@Override
	protected void handler(Message msg) {

	}

	@Override
	public void onInitView() {
		setContentLayout(R.layout.activity_wbsystem_setting);
		setTitle(getString(R.string.system_setting));
		setLeftBtnRes(R.mipmap.back);
		mLogoutButton = (Button) findViewById(R.id.setting_logout);
	}

	@Override
	public void onLoadData() {

	}

	@Override
	public void onBindingEvent() {
		getbtn_left().setOnClickListener(this);
		mLogoutButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_tv:
			finish();
			break;
		case R.id.setting_logout:
			// The dialog is built anew on each tap. Its negative button only dismisses it and
			// sends nothing.
			WBDialogUtils.Builder builder = new WBDialogUtils.Builder(mActivity);
			builder.setMessage(getString(R.string.logout_confirm));
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					logout();
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create().show();
			break;
		default:
			break;
		}
	}

	private void logout() {
		// Every callback below dismisses this dialog, so it does not outlive the request whatever
		// the answer is.
		showDialog();
		HttpConnect.getInstance().post(mActivity, new WBLogoutHandler() {
			@Override
			public void onSuccess(WBBaseMode mode) {
				dismissDialog();
				// The local session is cleared only after the server has accepted the logout.
				clearSession();
			}

			@Override
			public void onFailure(int statusCode, String responseString) {
				dismissDialog();
				WBApplication.handlerFailure(mActivity, statusCode, responseString);
			}

			@Override
			public void onConnectionErr() {
				dismissDialog();
			}
		});
	}

	/**
	 * Clears the saved session as WBActivity does when it has run out, with both expiry dates,
	 * closes every screen and opens the login screen in a new task.
	 */
	private void clearSession() {
		// The token, the user id and the three expiry entries are overwritten with empty strings,
		// not removed.
		SFSSharedpreferences.put(mActivity, WBConstant.SP_TOKEN, "");
		SFSSharedpreferences.put(mActivity, WBConstant.SP_USERID, "");
		SFSSharedpreferences.put(mActivity, WBConstant.SP_EXPRISE, "");
		SFSSharedpreferences.put(mActivity, WBConstant.SP_OVER_EXPRISE, "");
		SFSSharedpreferences.put(mActivity, WBConstant.SP_REFRESH_EXPRISE, "");
		// The in-memory copies on WBApplication are emptied too, so they agree with the emptied
		// preferences.
		WBApplication.mAccessToken = "";
		WBApplication.mUserId = "";

		// Every open screen is closed, as on a 401 answer, so Back cannot return to them.
		WBAppManager.getAppManager().finishAllActivity();
		Intent intent = new Intent(mActivity, WBLoginActivity.class);
		// CLEAR_TASK together with NEW_TASK starts login as the root of a fresh task, with nothing
		// below it.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
}
