/*
 * One screen handles both registration and password reset, chosen by the WBConstant.INTENT_LOGIN
 * extra, which sets the title, button text, password hint and flag. Pressing the main button
 * validates the mobile and password, then asks the server through WBMobileCheckHandler whether the
 * mobile is already registered. Registration goes on only for unknown numbers and reset only for
 * known ones. Going on opens WBSendSMSActivity for a result with the mobile, password and flag,
 * and a RESULT_OK reply to request 500 makes this screen return RESULT_OK and finish.
 */
package com.ixvora.android.activitys.userinfos;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telvanex.toast.SFSToast;
import com.telvanex.utils.LogUtils;
import com.ixvora.android.R;
import com.ixvora.android.activitys.WBBaseActivity;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBBaseMode;
import com.ixvora.android.bean.WBData;
import com.ixvora.android.config.WBConstant;
import com.ixvora.android.handler.WBMobileCheckHandler;
import com.ixvora.android.http.HttpConnect;

public class WBRegisterActivity extends WBBaseActivity implements View.OnClickListener {

    private Button btnRegister;

    private EditText edMobile;

    private EditText edPwd;

    private Intent intent;

    /**
     * Mode of this screen, set from the launch extra in onInitView and read by checkMobile's
     * success callback and by intentSMS.
     */
    private String flag;

    /**
     * Added to 500 in onActivityResult to match the request code intentSMS uses; with the value 0
     * the expected code is 500.
     */
    private static int REGISTER_CODE = 0;

    private Activity mActivity = this;

    /**
     * Trimmed inputs captured by getEdText and forwarded to the SMS screen.
     */
    private String strMobile;
    private String strPwd;
    private View mBottomView;
    private TextView mUserProtrol;

    @Override
    protected void handler(Message msg) {

    }

    @Override
    public void onInitView() {
        setContentLayout(R.layout.activity_register);
        setLeftBtnRes(R.mipmap.back);

        btnRegister = (Button) findViewById(R.id.register_btn);
        edMobile = (EditText) findViewById(R.id.login_ed_mobile);
        edPwd = (EditText) findViewById(R.id.login_ed_pwd);
        mBottomView = findViewById(R.id.bottom_view);
        mUserProtrol = (TextView) findViewById(R.id.user_protrol);



        intent = getIntent();
        // Without this extra the layout's own title, button text and hint stay as they are.
        if (intent.hasExtra(WBConstant.INTENT_LOGIN)) {
            if (intent.getStringExtra(WBConstant.INTENT_LOGIN).equals(WBConstant.INTENT_REGISTER)) {
                setTitle(R.string.register_btn);
                btnRegister.setText(R.string.register_btn);
                flag = WBConstant.INTENT_REGISTER;
                mBottomView.setVisibility(View.VISIBLE);
                edPwd.setHint("请输入密码");
            }else if(intent.getStringExtra(WBConstant.INTENT_LOGIN).equals(WBConstant.INTENT_RESET)){
                setTitle(R.string.reset_btn);
                btnRegister.setText(R.string.firm_btn);
                flag = WBConstant.INTENT_RESET;

                // Only reset can prefill the mobile, from a "mobile" extra; registration starts
                // with whatever the layout holds.
                if (intent.hasExtra("mobile")) {
                    edMobile.setText(intent.getStringExtra("mobile"));
                }

                // The bottom view is shown in register mode and hidden in reset mode.
                mBottomView.setVisibility(View.GONE);
                edPwd.setHint("请输入新密码");
            }
        }


    }

    @Override
    public void onLoadData() {

    }

    @Override
    public void onBindingEvent() {
        btnRegister.setOnClickListener(this);
        getbtn_left().setOnClickListener(this);
        mUserProtrol.setOnClickListener(this);
    }

    /**
     * Checks run in order and stop at the first failure with a toast: empty mobile, empty
     * password, then a trimmed password length outside 6 to 12. Example: "  abc12  " trims to five
     * characters and is rejected. Only input that passes all three reaches checkMobile.
     */
    private void getEdText() {
        strMobile = edMobile.getText().toString().trim();
        strPwd = edPwd.getText().toString().trim();
        if (strMobile == null || strMobile.equals("")) {
            SFSToast.TextToast(mActivity, R.string.toast_input_username);
            return;
        }
        if (strPwd == null || strPwd.equals("")) {
            SFSToast.TextToast(mActivity, R.string.toast_input_pwd);
            return;
        }
        if(strPwd.length() < 6 || strPwd.length() > 12){
            SFSToast.TextToast(mActivity, "密码长度为6至12位");
            return;
        }
        checkMobile(strMobile);
    }


    private void intentSMS() {
        Intent intent = new Intent(mActivity, WBSendSMSActivity.class);
        intent.putExtra(WBConstant.INTENT_MOBILE, strMobile);
        intent.putExtra(WBConstant.INTENT_PWD, strPwd);
        intent.putExtra(WBConstant.INTENT_LOGIN, flag);

        // Request code 500 is the value onActivityResult compares against REGISTER_CODE + 500.
        startActivityForResult(intent, 500);
    }

    private void checkMobile(String strMobile) {
        // The progress dialog is dismissed in each of the three callbacks below.
        dialog.show();
        HttpConnect.getInstance().post(mActivity, new WBMobileCheckHandler(strMobile) {
            @Override
            public void onSuccess(WBBaseMode baseMode) {
                dialog.dismiss();
                WBData data = (WBData) baseMode;
                // The response data is read as a boolean telling whether the mobile already has an
                // account.
                boolean isRegistered = (boolean) data.getData();
                if (flag.equals(WBConstant.INTENT_REGISTER)) {
                    if (!isRegistered) {
                        intentSMS();
                    } else {
                        SFSToast.TextToast(mActivity, R.string.toast_existing);
                    }
                } else if (flag.equals(WBConstant.INTENT_RESET)) {
                    if (isRegistered) {
                        intentSMS();
                    } else {
                        SFSToast.TextToast(mActivity, R.string.toast_inexistence);
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, String responseString) {
                dialog.dismiss();
                WBApplication.handlerFailure(mActivity, statusCode, responseString);
            }

            @Override
            public void onConnectionErr() {
                // A connection error only closes the dialog, with no message.
                dialog.dismiss();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_btn:
                getEdText();
                break;
            // Opens WBUserProtrolActivity without a result.
            case R.id.user_protrol:
                Intent intent = new Intent();
                intent.setClass(mActivity, WBUserProtrolActivity.class);
                startActivity(intent);
                break;
            case R.id.title_left_tv:
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes RESULT_OK on to this screen's caller and closes it, so a completed SMS step
        // closes both screens.
        if (resultCode == RESULT_OK && requestCode == REGISTER_CODE + 500) {
            LogUtils.e("=============>REgisterActivityFinish");
            setResult(RESULT_OK);
            finish();
        }

    }







}
