/*
 * Runs the SMS-code step that follows registration or password reset. On creation it reads the
 * mobile number, password and a mode flag from the intent and requests a code; the 60-second
 * resend countdown starts only once that request succeeds. Confirm sends the entered code through
 * the register or the reset request, chosen by the flag. Both success paths go through
 * handlerSuccess, which keeps the token and user id in WBApplication statics and shared
 * preferences. isCompleted then opens either the main page or the personal info page. The
 * register, reset and SMS requests show the shared dialog first, and each of their callbacks
 * dismisses it.
 */
package com.ixvora.android.activitys.userinfos;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telvanex.sharedpreferences.SFSSharedpreferences;
import com.telvanex.toast.SFSToast;
import com.telvanex.utils.LogUtils;
import com.ixvora.android.R;
import com.ixvora.android.activitys.WBBaseActivity;
import com.ixvora.android.activitys.WBMainActivity;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBBaseMode;
import com.ixvora.android.bean.WBLoginData;
import com.ixvora.android.config.WBConstant;
import com.ixvora.android.handler.WBIscompletedHandler;
import com.ixvora.android.handler.WBPwdResetHandler;
import com.ixvora.android.handler.WBRegisterHandler;
import com.ixvora.android.handler.WBSendSMSHandler;
import com.ixvora.android.http.HttpConnect;
import com.ixvora.android.utils.WBAccessTokenUtils;

/**
 * 验证码页面验证
 */
public class WBSendSMSActivity extends WBBaseActivity implements View.OnClickListener {
	/**
	 * btnAgainCode is the resend button; TimeCount disables it and overwrites its label while the
	 * countdown runs.
	 */
	private Button btnAgainCode,btnSmsCode;
	private Activity mActivity = this;
	/**
	 * flag selects register or reset, both on confirm and for the success toast; a value matching
	 * neither constant makes confirm do nothing.
	 */
	private String strMobile,strPassword,flag,strVerCode;
	private EditText edVerCode;
	private TimeCount time;
	private Intent intent;
	private TextView tvMobile;
	@Override
	protected void handler(Message msg) {
		
	}
	@Override
	public void onInitView() {
		setContentLayout(R.layout.activity_sms);
		setTitle(R.string.title_sms);
		setLeftBtnRes(R.mipmap.back);
		// 60000 ms total with 1000 ms ticks. It is only created here, and getSms starts it after a
		// successful send, so a failed request leaves resend usable at once.
		time = new TimeCount(60000, 1000);
		//初始化intent数据获取手机号码与登录的标志
		intent = getIntent();
		// The page needs all three extras. Only then is a code requested, and onLoadData shows
		// strMobile, split 3-4-4 when it has 11 digits.
		if (intent.hasExtra(WBConstant.INTENT_MOBILE) && intent.hasExtra(WBConstant.INTENT_PWD)
				&& intent.hasExtra(WBConstant.INTENT_LOGIN)) {
			strMobile = intent.getStringExtra(WBConstant.INTENT_MOBILE);
			strPassword = intent.getStringExtra(WBConstant.INTENT_PWD);
			flag = intent.getStringExtra(WBConstant.INTENT_LOGIN);
			getSms(strMobile);
		}
		btnSmsCode = (Button) findViewById(R.id.btn_confirm);
		btnAgainCode = (Button) findViewById(R.id.btn_again);
		edVerCode = (EditText) findViewById(R.id.login_ed_mobile);
		tvMobile = (TextView) findViewById(R.id.sms_mobile);
	}
	@Override
	public void onLoadData() {
		//获取手机号码后赋值显示
		String tvNewMobile = strMobile.length() != 11 ? strMobile
				: strMobile.substring(0, 3) + " " + strMobile.substring(3, 7) + " " + strMobile.substring(7, 11);
		tvMobile.setText(tvNewMobile);
	}
	@Override
	public void onBindingEvent() {
		getbtn_left().setOnClickListener(this);
		btnSmsCode.setOnClickListener(this);
		btnAgainCode.setOnClickListener(this);
	}
	/**
	 * 获取验证码接口
	 * @param strMobile
	 */
	private void getSms(String strMobile){
		dialog.show();
		HttpConnect.getInstance().post(mActivity,new WBSendSMSHandler(strMobile) {
			@Override
			public void onSuccess(WBBaseMode mode) {
				// The countdown begins only after the server accepted the send, so resend is
				// locked only when a code actually went out.
				time.start();
				dialog.dismiss();
				SFSToast.TextToast(mActivity, R.string.toast_already_sms);
			}
			@Override
			public void onFailure(int statusCode,String strMessage) {
				dialog.dismiss();
				// Server failures go to the app-wide handler with status and message; connection
				// errors below only close the dialog.
				WBApplication.handlerFailure(mActivity, statusCode, strMessage);
			}
			@Override
			public void onConnectionErr() {
				dialog.dismiss();
			}
		});
	}
	
	/**
	 * 点击确定按钮联网注册接口
	 * @param strMobile
	 * @param strPassword
	 * @param strSmsCode
	 */
	private void btnRegister(final String strMobile,final String strPassword,final String strSmsCode){
		dialog.show();
		HttpConnect.getInstance().post(mActivity, new WBRegisterHandler(strMobile,strPassword,strSmsCode) {
			@Override
			public void onSuccess(WBBaseMode mode) {
				// Register and reset share handlerSuccess, so both responses must carry the same
				// login data.
				handlerSuccess(mode,strMobile);
				dialog.dismiss();
			}
			@Override
			public void onFailure(int statusCode,String strMessage) {
				WBApplication.handlerFailure(mActivity, statusCode, strMessage);
				dialog.dismiss();
			}
			@Override
			public void onConnectionErr() {
				dialog.dismiss();
			}
		});
	}
	/**
	 * 找回密码接口
	 * @param strMobile
	 * @param strPassword
	 * @param strSmsCode
	 */
	private void btnReset(final String strMobile,final String strPassword,final String strSmsCode){
		dialog.show();
		HttpConnect.getInstance().post(mActivity, new WBPwdResetHandler(strMobile,strPassword, strSmsCode) {
			@Override
			public void onSuccess(WBBaseMode mode) {
				handlerSuccess(mode,strMobile);
				dialog.dismiss();
			}
			@Override
			public void onFailure(int statusCode, String responseString) {
				WBApplication.handlerFailure(mActivity, statusCode, responseString);
				dialog.dismiss();
			}
			@Override
			public void onConnectionErr() {
				dialog.dismiss();
			}
		});
	}
	/**
	 * 注册接口联网成功
	 * @param mode
	 */
	private void handlerSuccess(WBBaseMode mode,String userName){
		//判断是注册跳转还是找回密码跳转
		if (flag.equals(WBConstant.INTENT_REGISTER)) {
			SFSToast.TextToast(mActivity, R.string.toast_register_success);
		} else {
			SFSToast.TextToast(mActivity, R.string.toast_reset_success);
		}
		// The cast requires the register and reset handlers to deliver WBLoginData; any other mode
		// type throws ClassCastException here.
		WBLoginData data = (WBLoginData) mode;
		/** 保存用户的 id 和 token */
		WBApplication.mAccessToken = data.getData().getAccess_token();
		WBApplication.mUserId = data.getData().getUid();
		/** 存储 token */
		SFSSharedpreferences.put(mActivity, WBConstant.SP_TOKEN, data.getData().getAccess_token());
		SFSSharedpreferences.put(mActivity, WBConstant.SP_USERID, data.getData().getUid());
		// The stored number is the strMobile field taken from the intent.
		SFSSharedpreferences.put(mActivity, WBConstant.SP_NUMBER, strMobile);
		WBAccessTokenUtils.sharedPreferencesExpires(mActivity, data.getData().getExpires_in());
		// The completeness check runs only after the login has been stored, so either destination
		// page already has it.
		isCompleted(data);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			// 点击注册按钮，判断验证码是否存在，如果存在，点击事件有效，联网获取数据，如果不存在，点击事件失效，提示验证码不能为空
			if (edVerCode.getText().toString().length() > 0) {
				strVerCode = edVerCode.getText().toString();
				//根据上个Activity传递过来的参数，判断是注册还是找回密码
				if (flag.equals(WBConstant.INTENT_REGISTER)) {
					btnRegister(strMobile, strPassword, strVerCode);
				} else {
					if (flag.equals(WBConstant.INTENT_RESET)) {
						btnReset(strMobile, strPassword, strVerCode);
					}
				}
			} else {
				SFSToast.TextToast(mActivity, R.string.toast_input_sms);
			}
			break;
		case R.id.btn_again:
			// Resend calls getSms again, which restarts the countdown on success; while it runs
			// the button is unclickable.
			getSms(strMobile);
			break;
		case R.id.title_left_tv:
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 判断是否完成信息
	 */
	private void isCompleted(final WBLoginData data) {
		// Success opens the main page, failure the personal info page; the login is already saved.
		// A connection error leaves the user on this page.
		HttpConnect.getInstance().post(mActivity, new WBIscompletedHandler() {
			@Override
			public void onSuccess(WBBaseMode mode) {
				dismissDialog();
				Intent intent = new Intent(mActivity, WBMainActivity.class);
				startActivity(intent);
				// RESULT_OK is reported to whichever activity started this page, then the page
				// closes.
				setResult(RESULT_OK);
				finish();
			}

			@Override
			public void onFailure(int statusCode,String strMessage) {
				dismissDialog();
				Intent intent = new Intent(mActivity, WBPersonalInfoActivity.class);
				startActivity(intent);
				LogUtils.e("=============>SendEmsActivityFinish");
				setResult(RESULT_OK);
				finish();
			}

			@Override
			public void onConnectionErr() {
				dismissDialog();
			}
		});
	}
	/* 定义一个倒计时的内部类 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			btnAgainCode.setClickable(true);
			btnAgainCode.setText(R.string.again_btn);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			btnAgainCode.setClickable(false);
			// Integer division truncates, e.g. 45300 ms left shows "45s".
			btnAgainCode.setText(millisUntilFinished / 1000 + "s");
		}
	}
}
