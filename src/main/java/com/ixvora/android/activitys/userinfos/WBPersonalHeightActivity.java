/*
 * Collects height and weight during profile setup and then submits the profile. The Intent that
 * started this screen is kept, the typed values are added to it as extras, and the Intent is
 * handed to WBCompleteHandler for posting. On success the screen opens WBMainActivity, sets
 * RESULT_OK and finishes. The skip button posts the same Intent without adding height or weight
 * here.
 */
package com.ixvora.android.activitys.userinfos;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.telvanex.toast.SFSToast;
import com.telvanex.utils.LogUtils;
import com.ixvora.android.R;
import com.ixvora.android.activitys.WBMainActivity;
import com.ixvora.android.activitys.WBTokenBaseActivity;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBBaseMode;
import com.ixvora.android.bean.WBPublicBean;
import com.ixvora.android.config.WBConstant;
import com.ixvora.android.handler.WBCompleteHandler;
import com.ixvora.android.http.HttpConnect;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:身高
 */
public class WBPersonalHeightActivity extends WBTokenBaseActivity implements View.OnClickListener {

    private Activity mActivity = this;

    private LinearLayout mContainer;

    private EditText edHeight;
    private EditText edWeight;

    private Button btnFinish;
    /**
     * Keeps the launching Intent. It carries whatever earlier screens put into it, and it is the
     * object that onClick adds to and completeInfo sends.
     */
    private Intent intent;
    private List<WBPublicBean> popList = new ArrayList<WBPublicBean>();

    @Override
    public void onInitView() {
        setContentLayout(R.layout.activity_personalheigh);
        setTitle(R.string.title_personalinfo);
        setLeftBtnRes(R.mipmap.back);
        getbtn_right().setText(R.string.skip);
        intent = getIntent();

        edHeight = (EditText) findViewById(R.id.height);
        edWeight = (EditText) findViewById(R.id.weight);
        btnFinish = (Button) findViewById(R.id.btn_confirm);
        mContainer = (LinearLayout) findViewById(R.id.mContainer);


    }

    @Override
    public void onLoadData() {

    }


    @Override
    public void onBindingEvent() {
        btnFinish.setOnClickListener(this);
        getbtn_right().setOnClickListener(this);
        getbtn_left().setOnClickListener(this);

    }


    /**
     * 完善信息
     */
    private void completeInfo(final Intent intent) {
        // The dialog is closed in each callback. A server failure is passed to
        // WBApplication.handlerFailure together with its status code.
        dialog.show();
        HttpConnect.getInstance().post(mActivity,
                new WBCompleteHandler(intent) {
                    @Override
                    public void onSuccess(WBBaseMode baseMode) {
                        dialog.dismiss();
                        startActivity(new Intent(mActivity, WBMainActivity.class));
                        LogUtils.e("=============>PersonalHeightActivityFinish");
                        // RESULT_OK is set before finish so that the activity that started this
                        // one receives it.
                        setResult(RESULT_OK);
                        finish();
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


    @Override
    protected void handler(Message msg) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_tv:
                finish();
                break;
            case R.id.btn_confirm:
                // Both fields must be non-empty. Height is added before weight is checked, so if
                // weight is missing the height extra is already on the Intent, and a retry
                // overwrites that same key.
                if (edHeight.getText().length() > 0) {

                    intent.putExtra(WBConstant.INTENT_HEIGHT, edHeight.getText().toString());
                    if (edWeight.getText().length() > 0) {
                        intent.putExtra(WBConstant.INTENT_WEIGHT, edWeight.getText().toString());
                        completeInfo(intent);
                    } else {
                        SFSToast.TextToast(mActivity, R.string.toast_input_weight);
                        break;
                    }
                } else {
                    SFSToast.TextToast(mActivity, R.string.toast_input_height);
                }
                break;
            case R.id.title_right_tv:
                // Skip sends the Intent with no height or weight added on this screen.
                completeInfo(intent);
                break;

        }
    }

}
