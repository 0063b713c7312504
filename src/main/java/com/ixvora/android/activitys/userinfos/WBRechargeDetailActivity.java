/*
 * Shows the details of one wallet record handed in through the intent under WBConstant.RECHARGE.
 * In onInitView it binds the text views, reads the serialized bean, and maps the record's pay
 * status and pay result codes to a status label and an amount. It then fills in the record code,
 * date, remark, payment channel and plain amount. onBindingEvent wires only the title's left
 * button, which closes the screen, and handler and onLoadData are empty, so everything shown comes
 * from the intent with no network call.
 */
package com.ixvora.android.activitys.userinfos;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.ixvora.android.R;
import com.ixvora.android.activitys.WBTokenBaseActivity;
import com.ixvora.android.bean.WBWalletListBean;
import com.ixvora.android.config.WBConstant;

/**
 * 充值消费详情
 */
public class WBRechargeDetailActivity extends WBTokenBaseActivity implements View.OnClickListener {
    /**
     * Deserialized record from the launching intent; set once in onInitView and read only there.
     */
    private WBWalletListBean mWalletBean;
    private TextView mRecordNoText;
    private TextView mRecordStatusText;
    private TextView mRecordMoneyText;
    private TextView mRecordInfoText;
    private TextView mRecordPayDetailText;
    private TextView mRecordPayDetailMoneyText;
    private TextView mRecordDateText;

    @Override
    public void onClick(View v) {
        // Only the title's left button is registered with this listener in onBindingEvent, so any
        // other id falls to default and is ignored.
        switch (v.getId()) {
            case R.id.title_left_tv:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void handler(Message msg) {

    }

    @Override
    public void onInitView() {
        setContentLayout(R.layout.activity_wbrecharge_detail);
        setTitle(getString(R.string.recharge_detail));
        setLeftBtnRes(R.mipmap.back);
        mRecordNoText = (TextView) findViewById(R.id.record_no);
        mRecordStatusText = (TextView) findViewById(R.id.record_status);
        mRecordMoneyText = (TextView) findViewById(R.id.record_money);
        mRecordInfoText = (TextView) findViewById(R.id.record_payinfo);
        mRecordPayDetailText = (TextView) findViewById(R.id.record_paydetail);
        mRecordPayDetailMoneyText = (TextView) findViewById(R.id.record_paydetail_money);
        mRecordDateText = (TextView) findViewById(R.id.record_date);

        // The record list puts this extra when an ITEM row is tapped; the code below expects it,
        // and its pay status and pay result, to be non-null.
        mWalletBean = (WBWalletListBean) getIntent().getSerializableExtra(WBConstant.RECHARGE);

        // Each status family uses the same result mapping: OK and Cancel show the record's own
        // amount, and SysCancel shows ￥0.00. Any other result leaves the status and money views as
        // the layout set them, though the colour still turns black. Example: Recharge with OK and
        // currMoney "50.00" shows "￥50.00" and 充值成功.
        if (mWalletBean.getPayStatus().equals("Recharge")) {
            if (mWalletBean.getPayResult().equals("OK")) {
                mRecordMoneyText.setText("￥" + mWalletBean.getCurrMoney());
                mRecordStatusText.setText("充值成功");
            } else if (mWalletBean.getPayResult().equals("Cancel")) {
                mRecordMoneyText.setText("￥" + mWalletBean.getCurrMoney());
                mRecordStatusText.setText("充值取消");
            } else if (mWalletBean.getPayResult().equals("SysCancel")) {
                mRecordMoneyText.setText("￥0.00");
                mRecordStatusText.setText("充值超时取消");
            }
            mRecordMoneyText.setTextColor(getResources().getColor(R.color.black));

        } else if (mWalletBean.getPayStatus().equals("Consume") || mWalletBean.getPayStatus().equals
                ("WarRegFee") || mWalletBean.getPayStatus().equals("BackMoney")) {
            // Consume, WarRegFee and BackMoney all share the transaction labels.
            if (mWalletBean.getPayResult().equals("OK")) {
                mRecordMoneyText.setText("￥" + mWalletBean.getCurrMoney());
                mRecordStatusText.setText("交易成功");
            } else if (mWalletBean.getPayResult().equals("Cancel")) {
                mRecordMoneyText.setText("￥" + mWalletBean.getCurrMoney());
                mRecordStatusText.setText("交易取消");
            } else if (mWalletBean.getPayResult().equals("SysCancel")) {
                mRecordMoneyText.setText("￥0.00");
                mRecordStatusText.setText("交易超时取消");
            }
            mRecordMoneyText.setTextColor(getResources().getColor(R.color.black));

        } else if (mWalletBean.getPayStatus().equals("Refund")) {
            // Refund uses the same three results with refund labels; a status outside all three
            // families leaves the money and status views untouched.
            if (mWalletBean.getPayResult().equals("OK")) {
                mRecordMoneyText.setText("￥" + mWalletBean.getCurrMoney());
                mRecordStatusText.setText("已退款");
            } else if (mWalletBean.getPayResult().equals("Cancel")) {
                mRecordMoneyText.setText("￥" + mWalletBean.getCurrMoney());
                mRecordStatusText.setText("退款取消");
            } else if (mWalletBean.getPayResult().equals("SysCancel")) {
                mRecordMoneyText.setText("￥0.00");
                mRecordStatusText.setText("退款超时取消");
            }
            mRecordMoneyText.setTextColor(getResources().getColor(R.color.black));
        }


        // These fields are filled whatever the status, even when no branch above matched.
        mRecordNoText.setText(mWalletBean.getCode());
        mRecordDateText.setText(mWalletBean.getCreateDate());
        mRecordInfoText.setText(mWalletBean.getRemark());

        // A null pay type, or any code other than these three, leaves the pay detail label with
        // its layout text.
        if (mWalletBean.getPayType() != null) {
            if (mWalletBean.getPayType().equals("Alipay")) {
                mRecordPayDetailText.setText("支付宝");
            } else if (mWalletBean.getPayType().equals("MicroPay")) {
                mRecordPayDetailText.setText("微信支付");
            } else if (mWalletBean.getPayType().equals("SiteCoin")) {
                mRecordPayDetailText.setText("钱包支付");
            }
        }

        // Shown without the ￥ prefix, and still the record's amount when the SysCancel branch
        // showed ￥0.00 above.
        mRecordPayDetailMoneyText.setText(mWalletBean.getCurrMoney());


    }

    @Override
    public void onLoadData() {

    }

    @Override
    public void onBindingEvent() {
        getbtn_left().setOnClickListener(this);

    }


}
