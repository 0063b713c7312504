/*
 * Shows the user's wallet balance and starts a recharge with a chosen amount. onInitView builds
 * the screen with the 200 preset selected, onBindingEvent sends every tap to onClick, and
 * onLoadData fetches the balance. Each preset tap, and each tap on the amount box, sets `money`
 * and the three picked flags. The recharge button reads the typed amount only when no preset is
 * picked, and toRecharge then checks it, posts a recharge request and opens WBCashierActivity for
 * a result. When any started activity returns result code 133, a success toast is shown and the
 * balance is fetched again.
 */
package com.ixvora.android.activitys.userinfos;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvanex.toast.SFSToast;
import com.telvanex.utils.LogUtils;
import com.ixvora.android.R;
import com.ixvora.android.activitys.WBTokenBaseActivity;
import com.ixvora.android.bean.WBBaseMode;
import com.ixvora.android.bean.WBUserRechargeData;
import com.ixvora.android.bean.WBUserWalletBalanceData;
import com.ixvora.android.config.WBConstant;
import com.ixvora.android.handler.WBGetUserBalanceHandler;
import com.ixvora.android.handler.WBUserRechargeHandler;
import com.ixvora.android.http.HttpConnect;

/**
 * Describe:我的钱包
 */
public class WBMyWalletActivity extends WBTokenBaseActivity implements View.OnClickListener {

    /**
     * Holds this activity as the context for toasts, intents and HTTP posts. Inside the anonymous
     * handlers, `this` would mean the handler and not the activity.
     */
    private Activity mActivity = this;


    private View m200View;
    private View m500View;
    private View m1000View;
    private ImageView m200Selected;
    private ImageView m500Selected;
    private ImageView m1000Selected;
    private TextView mMyWalletMoney;
    private EditText mMoneyHint;
    private Button mRechargeButton;

    //记录状态（默认选中200）
    private boolean picked200;
    /**
     * Exactly one picked flag is true while a preset is chosen. All three are false after the
     * amount box is tapped, and that is how the recharge button knows to read the typed text.
     */
    private boolean picked500;
    private boolean picked1000;
    /**
     * Amount sent with the recharge request, kept as text. Each preset tap overwrites it, and the
     * amount box replaces it only at recharge time when no preset is picked.
     */
    private String money = "200";


    @Override
    public void onClick(View v) {
        // Clicks from the title buttons, the three presets, the amount box and the recharge button
        // all arrive here, as bound in onBindingEvent.
        switch (v.getId()) {
            case R.id.title_right_tv:
                toRechargeRecord();//交易记录
                break;
            case R.id.title_left_tv:
                finish();
                break;
            case R.id.money_200:
                // Each preset shows only its own tick and makes the amount box non-focusable
                // again, so it cannot be typed into until it is tapped again.
                m200Selected.setVisibility(View.VISIBLE);
                m500Selected.setVisibility(View.GONE);
                m1000Selected.setVisibility(View.GONE);
                mMoneyHint.setFocusable(false);
                money = "200";
                picked200 = true;
                picked500 = false;
                picked1000 = false;
                break;
            case R.id.money_500:
                m200Selected.setVisibility(View.GONE);
                m500Selected.setVisibility(View.VISIBLE);
                m1000Selected.setVisibility(View.GONE);
                mMoneyHint.setFocusable(false);
                money = "500";
                picked200 = false;
                picked500 = true;
                picked1000 = false;
                break;
            case R.id.money_1000:
                m200Selected.setVisibility(View.GONE);
                m500Selected.setVisibility(View.GONE);
                m1000Selected.setVisibility(View.VISIBLE);
                mMoneyHint.setFocusable(false);
                money = "1000";
                picked200 = false;
                picked500 = false;
                picked1000 = true;
                break;
            case R.id.money_hint:
                //设置EditText根据用户是否点击到EditText可以获得焦点
                mMoneyHint.setFocusable(true);
                mMoneyHint.setFocusableInTouchMode(true);
                //请求获得焦点
                mMoneyHint.requestFocus();
                mMoneyHint.findFocus();
                m200Selected.setVisibility(View.GONE);
                m500Selected.setVisibility(View.GONE);
                m1000Selected.setVisibility(View.GONE);
                picked200 = false;
                picked500 = false;
                picked1000 = false;
                break;
            case R.id.recharge:
                //获取提示框的数据生成money
                if (!picked200 && !picked500 && !picked1000) {
                    // With no preset picked, the typed text becomes the amount. For example,
                    // typing 350 sends "350", while an empty box gives "", which toRecharge
                    // rejects.
                    money = mMoneyHint.getText().toString();
                }
                toRecharge();//充值
                break;
        }
    }


    /**
     * 交易记录
     */
    private void toRechargeRecord() {
        Intent intent = new Intent(WBMyWalletActivity.this, WBRechargeRecordActivity.class);
        startActivity(intent);
    }

    /**
     * 充值
     */
    private void toRecharge() {
        // A missing or empty amount is rejected first, then zero, negative or unreadable values,
        // before any request is sent. For example, "0", "-5" or "." stop here.
        if (money == null || money.equals("")) {
            SFSToast.TextToast(mActivity, getString(R.string.error_recharge));
            return;
        } else {
            try {
                if (Double.parseDouble(money) <= 0) {
                    SFSToast.TextToast(mActivity, "请输入有效金额");
                    return;
                }
            } catch (NumberFormatException e) {
                SFSToast.TextToast(mActivity, "请输入有效金额");
                return;
            }
        }
        // The dialog is closed in all three callbacks, so it goes away on success, on a server
        // failure and on a connection error.
        showDialog();
        HttpConnect.getInstance().post(mActivity,
                new WBUserRechargeHandler(money) {

                    @Override
                    public void onSuccess(WBBaseMode baseMode) {
                        dismissDialog();
                        // The response carries an order code and an amount. Both are forwarded to
                        // the cashier screen together with the RECHARGE source marker.
                        WBUserRechargeData data = (WBUserRechargeData) baseMode;
                        Intent intent = new Intent(mActivity, WBCashierActivity.class);
                        intent.putExtra(WBConstant.INTENT_ORDERS, data.getData().getCode());
                        intent.putExtra(WBConstant.INTENT_MONEY, data.getData().getMoney());
                        intent.putExtra(WBConstant.CASHFROM, WBConstant.RECHARGE);
                        // onActivityResult does not check request code 144; only the result code
                        // decides what happens there.
                        startActivityForResult(intent, 144);
                    }

                    @Override
                    public void onFailure(int statusCode, String responseString) {
                        dismissDialog();
                    }

                    @Override
                    public void onConnectionErr() {
                        dismissDialog();
                    }
                });
    }

    @Override
    public void onInitView() {
        setContentLayout(R.layout.activity_wbmy_wallet);

        setTitle(getString(R.string.my_wallet));
        setLeftBtnRes(R.mipmap.back);

        // The right title button is set to wrap its content before its text is set to the
        // recharge-record label.
        ViewGroup.LayoutParams lp = getbtn_right().getLayoutParams();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        getbtn_right().setLayoutParams(lp);
        getbtn_right().setText(getString(R.string.recharge_record));

        mMyWalletMoney = (TextView) findViewById(R.id.wallet_money);
        m200View = findViewById(R.id.money_200);
        m200Selected = (ImageView) findViewById(R.id.wallet_money_selected200);
        // The 200 preset is shown selected on start. It matches picked200 below and the initial
        // money value "200".
        m200Selected.setVisibility(View.VISIBLE);
        m500View = findViewById(R.id.money_500);
        m500Selected = (ImageView) findViewById(R.id.wallet_money_selected500);
        m1000View = findViewById(R.id.money_1000);
        m1000Selected = (ImageView) findViewById(R.id.wallet_money_selected1000);
        mMoneyHint = (EditText) findViewById(R.id.money_hint);
        mRechargeButton = (Button) findViewById(R.id.recharge);
        picked200 = true;
        // As after a preset tap, the box takes focus only through its own click, which clears
        // the preset.
        mMoneyHint.setFocusable(false);
    }

    @Override
    public void onLoadData() {
        // The balance is loaded once when data loads, and again after a recharge result in
        // onActivityResult.
        myBalance();
    }

    /**
     * 获取我的余额
     */
    private void myBalance() {
        // Unlike toRecharge, this method uses the dialog field directly. A server failure shows
        // the response string as a toast, and a connection error only closes the dialog.
        dialog.show();
        HttpConnect.getInstance().post(mActivity,
                new WBGetUserBalanceHandler() {
                    @Override
                    public void onSuccess(WBBaseMode baseMode) {
                        WBUserWalletBalanceData data = (WBUserWalletBalanceData) baseMode;
                        // The balance value from the response is shown exactly as received.
                        mMyWalletMoney.setText(data.getData());
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailure(int statusCode, String responseString) {
                        dialog.dismiss();
                        SFSToast.TextToast(mActivity, responseString);
                    }

                    @Override
                    public void onConnectionErr() {
                        dialog.dismiss();
                    }
                });
    }

    @Override
    public void onBindingEvent() {
        getbtn_left().setOnClickListener(this);
        getbtn_right().setOnClickListener(this);
        m200View.setOnClickListener(this);
        m500View.setOnClickListener(this);
        m1000View.setOnClickListener(this);
        mRechargeButton.setOnClickListener(this);
        mMoneyHint.setOnClickListener(this);//提示框点击状态

    }

    @Override
    protected void handler(Message msg) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e("Req====>" + requestCode + "====>Res===>" + resultCode);
        // Only result code 133 is acted on, whatever the request code. For example, a cashier
        // result of 133 shows the toast and calls myBalance so the new balance is displayed.
        if (resultCode == 133) {
            SFSToast.TextToast(mActivity, "充值成功");
            myBalance();
        }
    }
}
