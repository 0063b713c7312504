/*
 * Signs a team up for the competition identified by the sgid intent extra. onLoadData posts a
 * WBCompetitionApplyInfoHandler, and its response fills the picture, team, contact, deposit and
 * entry-fee views and stores the notice text in bean. Submitting sends sgid with the contact name
 * and phone through a WBCompetitionApplyHandler. If the response carries no pay code, the entry is
 * done; otherwise the cashier is opened with request code APPLYPAY. The screen closes with result
 * code WBWarRulesFragment.APPLYWARS in two cases: when no payment is needed, and when the cashier
 * returns APPLYPAY.
 */
package com.ixvora.android.activitys.wars;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvanex.toast.SFSToast;
import com.telvanex.utils.LogUtils;
import com.ixvora.android.R;
import com.ixvora.android.activitys.WBTokenBaseActivity;
import com.ixvora.android.activitys.userinfos.WBCashierActivity;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBBaseMode;
import com.ixvora.android.bean.WBCompetitionApplyData;
import com.ixvora.android.bean.WBCompetitionApplyInfo;
import com.ixvora.android.bean.WBCompetitionApplyInfoData;
import com.ixvora.android.config.WBConstant;
import com.ixvora.android.fragments.WBWarRulesFragment;
import com.ixvora.android.handler.WBCompetitionApplyHandler;
import com.ixvora.android.handler.WBCompetitionApplyInfoHandler;
import com.ixvora.android.http.HttpConnect;
import com.ixvora.android.utils.WBCustomViewDialogUtils;

public class WBApplyInfoActivity extends WBTokenBaseActivity implements View.OnClickListener {

    /**
     * Serves both as the request code passed to the cashier and as the result code that
     * onActivityResult waits for.
     */
    public static final int APPLYPAY = 134;

    private EditText teamName;

    private EditText linkman;

    private EditText mobileNumber;

    private Button apply;

    /**
     * Competition id from the INTENT_EVENTSGID extra; it stays null when the extra is missing and
     * is passed as-is to both handlers.
     */
    private String sgid;

    private TextView notice;

    private RelativeLayout layout_deposit;

    private RelativeLayout layout_entryfee;

    private TextView deposit;// 定金

    private TextView entryFee;// 报名费

    private String strFee;

    private ImageView applyInfoIv;

    private Activity mActivity = this;

    /**
     * The two contact strings are first set from the loaded info, then replaced with the edit
     * fields' text on every submit.
     */
    private String strLinkMan;

    private String strLinkPhone;

    /**
     * Entry info from the last successful load; it is null until then, which is why the notice tap
     * checks it.
     */
    WBCompetitionApplyInfo bean;

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.title_left_tv:
                finish();
                break;
            case R.id.submitting:
                // The contact name and phone are read from their fields. Edits in the team name
                // field are not sent.
                strLinkMan = linkman.getText().toString();
                strLinkPhone = mobileNumber.getText().toString();
                apply(sgid, strLinkMan, strLinkPhone);
                break;
            case R.id.notice:
                // The notice comes with the entry info; before it has loaded the tap does nothing.
                if (bean != null) {
                    showNotice();
                }
                break;
            default:
                break;
        }
    }

    private void showNotice() {

        View v = LayoutInflater.from(mActivity).inflate(
                R.layout.war_apply_dialog_layout, null);
        TextView message = (TextView) v.findViewById(R.id.message);
        // Relies on bean having been set by a successful getApplyInfo; onClick checks it.
        message.setText(bean.getInRemark());
        // The dialog shows the inRemark text in a custom layout and has only a cancel button,
        // which dismisses it.
        WBCustomViewDialogUtils.Builder dialog = new WBCustomViewDialogUtils.Builder(mActivity);
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.create(v).show();
    }

    @Override
    public void onInitView() {

        setContentLayout(R.layout.activity_war_applyinfo);
        setTitle(R.string.entry);
        setLeftBtnRes(R.mipmap.back);
        Intent intent = getIntent();
        if (intent.hasExtra(WBConstant.INTENT_EVENTSGID)) {
            sgid = intent.getStringExtra(WBConstant.INTENT_EVENTSGID);
        }

        applyInfoIv = (ImageView) findViewById(R.id.applyinfo_iv);
        deposit = (TextView) findViewById(R.id.deposit);
        entryFee = (TextView) findViewById(R.id.entryfee);
        teamName = (EditText) findViewById(R.id.team);
        linkman = (EditText) findViewById(R.id.linkman);
        mobileNumber = (EditText) findViewById(R.id.number);
        layout_deposit = (RelativeLayout) findViewById(R.id.layout_deposit);
        layout_entryfee = (RelativeLayout) findViewById(R.id.layout_entryfee);
        apply = (Button) findViewById(R.id.submitting);
        notice = (TextView) findViewById(R.id.notice);
    }

    @Override
    public void onLoadData() {

        // Entry info is fetched each time the base class calls onLoadData.
        getApplyInfo();
    }

    @Override
    public void onBindingEvent() {

        getbtn_left().setOnClickListener(this);
        apply.setOnClickListener(this);
        notice.setOnClickListener(this);
    }

    @Override
    protected void handler(Message msg) {

    }

    private void getApplyInfo() {

        showDialog();
        HttpConnect.getInstance().post(mActivity,
                new WBCompetitionApplyInfoHandler(sgid) {

                    @Override
                    public void onSuccess(WBBaseMode baseMode) {

                        WBCompetitionApplyInfoData data = (WBCompetitionApplyInfoData) baseMode;
                        // A response without data leaves bean null and the fields unfilled, but
                        // the dialog is still dismissed below.
                        if (data.getData() != null) {
                            bean = data.getData();

                            ImageLoader.getInstance().displayImage(
                                    bean.getFacePic(), applyInfoIv,
                                    WBApplication.options);
                            // These seed the contact strings, but submit replaces them with
                            // whatever the edit fields hold at that moment.
                            strLinkMan = bean.getNickname();
                            strLinkPhone = bean.getMobile();
                            teamName.setText(bean.getTname());
                            linkman.setText(bean.getNickname());
                            mobileNumber.setText(bean.getMobile());
                            // Fees are shown exactly as the strings the server returns, with no
                            // currency prefix.
                            deposit.setText(bean.getHandFee());
                            entryFee.setText(bean.getJoinFee());
                        }

                        dismissDialog();
                    }

                    @Override
                    public void onFailure(int statusCode, String responseString) {

                        dismissDialog();
                        WBApplication.handlerFailure(mActivity, statusCode,
                                responseString);
                        // Unlike a failed submit, a failed load closes the screen after the error
                        // is reported.
                        finish();
                    }

                    @Override
                    public void onConnectionErr() {

                        // The screen stays open with the fields unfilled and bean still null, so
                        // tapping the notice does nothing.
                        dismissDialog();
                    }
                });
    }

    private void apply(String sgid, String linkMan, String linkPhone) {

        showDialog();
        HttpConnect.getInstance().post(mActivity,
                new WBCompetitionApplyHandler(sgid, linkMan, linkPhone) {

                    @Override
                    public void onSuccess(WBBaseMode baseMode) {

                        WBCompetitionApplyData data = (WBCompetitionApplyData) baseMode;
                        // A null or empty pay code means no payment step: the caller receives
                        // APPLYWARS and the screen closes.
                        if (data.getData().getPayCode() == null || data.getData()
                                .getPayCode().equals("")) {
                            SFSToast.TextToast(mActivity, R.string.apply_success);
                            setResult(WBWarRulesFragment.APPLYWARS);
                            finish();

                        } else {
                            Intent intent = new Intent(mActivity,
                                    WBCashierActivity.class);

                            // APPLYWARS tells the cashier which flow launched it; the pay code and
                            // amount come from this same response.
                            intent.putExtra(WBConstant.CASHFROM,
                                    WBConstant.APPLYWARS);
                            intent.putExtra(WBConstant.INTENT_ORDERS, data
                                    .getData().getPayCode());
                            intent.putExtra(WBConstant.INTENT_MONEY, data
                                    .getData().getPayMoney());
                            // The cashier's answer comes back in onActivityResult, which looks for
                            // the result code APPLYPAY.
                            startActivityForResult(intent, APPLYPAY);
                        }
                        // Runs after either branch, including after finish or after the cashier
                        // has been started.
                        dismissDialog();
                    }

                    @Override
                    public void onFailure(int statusCode, String responseString) {

                        // A failed submit keeps the screen open with the entered values, so the
                        // user can submit again.
                        dismissDialog();
                        WBApplication.handlerFailure(mActivity, statusCode,
                                responseString);
                    }

                    @Override
                    public void onConnectionErr() {

                        dismissDialog();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e("报名信息---》");
        // Only the result code is compared, not requestCode, so any returning activity that
        // answers with APPLYPAY completes the entry.
        if (resultCode == APPLYPAY) {
            setResult(WBWarRulesFragment.APPLYWARS);
            finish();
        }
    }
}
