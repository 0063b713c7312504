/*
 * Logs a user in by phone number and password, then routes to the next screen. A tap on login
 * checks both trimmed fields, and login() posts the credentials. On success it stores the token,
 * user id, phone number and expiry, then chains isCompleted(), which picks the main screen or the
 * personal info screen. The progress dialog opened in login() stays up across both requests.
 * Register and forgot-password both open WBRegisterActivity, told apart by a flag, and a RESULT_OK
 * from it closes this screen.
 */
package com.ixvora.android.activitys.userinfos;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telvanex.sharedpreferences.SFSSharedpreferences;
import com.telvanex.toast.SFSToast;
import com.ixvora.android.R;
import com.ixvora.android.activitys.WBBaseActivity;
import com.ixvora.android.activitys.WBMainActivity;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBBaseMode;
import com.ixvora.android.bean.WBLoginData;
import com.ixvora.android.config.WBConstant;
import com.ixvora.android.handler.WBIscompletedHandler;
import com.ixvora.android.handler.WBLoginHandler;
import com.ixvora.android.http.HttpConnect;
import com.ixvora.android.utils.WBAccessTokenUtils;

/**
 * 登录. A WBBaseActivity, not a token screen: the token check of WBTokenBaseActivity would send
 * it back to itself.
 */
public class WBLoginActivity extends WBBaseActivity implements View.OnClickListener {

	/**
	 * One request code serves both the register flow and the reset flow. onActivityResult checks
	 * it together with RESULT_OK.
	 */
	private static final int REQUEST_REGISTER = 500;

	private Activity mActivity = this;
	private EditText edMobile;
	private EditText edPwd;
	private Button btnLogin;
	private TextView tvRegister;
	private TextView tvForget;

	@Override
	protected void handler(Message msg) {

	}

	@Override
	public void onInitView() {
		setContentLayout(R.layout.activity_login);
		setTitle(R.string.login_title);

		edMobile = (EditText) findViewById(R.id.login_ed_mobile);
		edPwd = (EditText) findViewById(R.id.login_ed_pwd);
		btnLogin = (Button) findViewById(R.id.login_btn);
		tvRegister = (TextView) findViewById(R.id.login_register);
		tvForget = (TextView) findViewById(R.id.login_forget);
	}

	/**
	 * SP_NUMBER is written as a String by login's onSuccess, and "" is the default before any
	 * login, so the cast holds.
	 */
	@Override
	public void onLoadData() {
		// The number of the last session fills the phone field.
		edMobile.setText((String) SFSSharedpreferences.get(mActivity, WBConstant.SP_NUMBER, ""));
	}

	@Override
	public void onBindingEvent() {
		btnLogin.setOnClickListener(this);
		tvRegister.setOnClickListener(this);
		tvForget.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_btn:
			// Both fields are trimmed, so input made only of spaces counts as empty and gets a
			// toast. The phone number is checked before the password.
			String strMobile = edMobile.getText().toString().trim();
			String strPwd = edPwd.getText().toString().trim();
			if (strMobile.equals("")) {
				SFSToast.TextToast(mActivity, R.string.toast_input_username);
			} else if (strPwd.equals("")) {
				SFSToast.TextToast(mActivity, R.string.toast_input_pwd);
			} else {
				login(strMobile, strPwd);
			}
			break;
		case R.id.login_register:
			toRegister(WBConstant.INTENT_REGISTER);
			break;
		case R.id.login_forget:
			toRegister(WBConstant.INTENT_RESET);
			break;
		default:
			break;
		}
	}

	private void toRegister(String flag) {
		Intent intent = new Intent(mActivity, WBRegisterActivity.class);
		intent.putExtra(WBConstant.INTENT_LOGIN, flag);
		// Only the reset flow passes the typed number on. It is trimmed and may be empty.
		if (flag.equals(WBConstant.INTENT_RESET)) {
			intent.putExtra("mobile", edMobile.getText().toString().trim());
		}
		startActivityForResult(intent, REQUEST_REGISTER);
	}

	private void login(final String strMobile, String strPwd) {
		// After a successful login this dialog is dismissed only in isCompleted's callbacks, so it
		// spans both requests.
		dialog.show();
		// strMobile is final so that the callback can save it as SP_NUMBER.
		HttpConnect.getInstance().post(mActivity, new WBLoginHandler(strMobile, strPwd) {
			@Override
			public void onSuccess(WBBaseMode mode) {
				WBLoginData data = (WBLoginData) mode;
				/** 保存用户的 id 和 token, 如注册后 WBSendSMSActivity 所存 */
				WBApplication.mAccessToken = data.getData().getAccess_token();
				WBApplication.mUserId = data.getData().getUid();
				SFSSharedpreferences.put(mActivity, WBConstant.SP_TOKEN, data.getData().getAccess_token());
				SFSSharedpreferences.put(mActivity, WBConstant.SP_USERID, data.getData().getUid());
				SFSSharedpreferences.put(mActivity, WBConstant.SP_NUMBER, strMobile);
				// The token's lifetime from the answer, together with this context, is passed to
				// WBAccessTokenUtils.sharedPreferencesExpires.
				WBAccessTokenUtils.sharedPreferencesExpires(mActivity, data.getData().getExpires_in());
				// The dialog stays open here, because the completeness check still decides which
				// screen comes next.
				isCompleted();
			}

			@Override
			public void onFailure(int statusCode, String responseString) {
				dialog.dismiss();
				WBApplication.handlerFailure(mActivity, statusCode, responseString);
			}

			@Override
			public void onConnectionErr() {
				dialog.dismiss();
			}
		});
	}

	/**
	 * 是否完善用户信息: complete opens the main screen, "403" the personal info screen.
	 */
	private void isCompleted() {
		HttpConnect.getInstance().post(mActivity, new WBIscompletedHandler() {
			@Override
			public void onSuccess(WBBaseMode mode) {
				dialog.dismiss();
				// Calling finish() after starting the next screen keeps login off the back stack.
				startActivity(new Intent(mActivity, WBMainActivity.class));
				finish();
			}

			@Override
			public void onFailure(int statusCode, String responseString) {
				dialog.dismiss();
				// Only a body equal to the string "403" leads to the personal info screen. Any
				// other failure keeps the user on this screen with a network error toast.
				if ("403".equals(responseString)) {
					startActivity(new Intent(mActivity, WBPersonalInfoActivity.class));
					finish();
				} else {
					SFSToast.TextToast(mActivity, R.string.toast_network_error);
				}
			}

			@Override
			public void onConnectionErr() {
				dialog.dismiss();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The SMS screen has already opened the main or personal info screen.
		if (requestCode == REQUEST_REGISTER && resultCode == RESULT_OK) {
			finish();
		}
	}
}
