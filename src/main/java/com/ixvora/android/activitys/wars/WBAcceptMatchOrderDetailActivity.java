/*
 * Shows the order summary for an accepted challenge. It is built only from Intent extras, with no
 * request: the challenge under "waraccept", the viewer's team under "war_teamname" and the
 * acceptance note under "war_note". getIntentParam runs at the end of onInitView, once the views
 * are bound, and fills both teams' logos, names and colours, plus the venue, time, services and
 * fees. Rows differ by venue type. Leaving through the 完成 button or the back key sets RESULT_OK
 * before finishing.
 */
package com.ixvora.android.activitys.wars;

import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvora.android.R;
import com.ixvora.android.activitys.WBTokenBaseActivity;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBTeamIdentityBean;
import com.ixvora.android.bean.WBWarProductItemBean;
import com.ixvora.android.bean.WBWarWaitInfoBean;
import com.ixvora.android.customviews.WBCircleImageView;

public class WBAcceptMatchOrderDetailActivity extends WBTokenBaseActivity
        implements View.OnClickListener {

    /**
     * 付款方式布局
     */
    private TextView mPayType;
    /**
     * 支付金额布局
     */
    private TextView mPayMoney;
    /**
     * 发起约战队伍的Logo
     */
    private WBCircleImageView mT1Icon;
    /**
     * 发起约战队伍的名称
     */
    private TextView mT1Name;
    /**
     * 发起约战队伍的主色调
     */
    private ImageView mT1Color;
    /**
     * 应战队伍的Logo
     */
    private WBCircleImageView mT2Icon;
    /**
     * 应战队伍的名称
     */
    private TextView mT2Name;
    /**
     * 应战队伍的主色调
     */
    private ImageView mT2Color;
    /**
     * 订单-预约电话
     */
    private TextView mOrderTelText;
    /**
     * 订单-球场信息
     */
    private TextView mOrderLocationText;
    /**
     * 订单-开战时间
     */
    private TextView mOrderDateText;
    /**
     * 订单-服务内容
     */
    private TextView mOrderServiceText;
    /**
     * 订单-场地费用
     */
    private TextView mOrderLocationFeeText;
    /**
     * 订单-场地费用父布局
     */
    private View mOrderLocationFeeView;
    /**
     * 订单-改变名称text
     */
    private TextView mOrderChangeText;
    /**
     * 订单-改变值text
     */
    private TextView mOrderChangeValueText;
    /**
     * 订单-约战备注
     */
    private TextView mOrderAcceptNoteText;
    /**
     * 订单-接战备注
     */
    private TextView mAcceptNoteText;

    /**
     * Every text on the screen except the second team and the acceptance note reads from this
     * bean, so the "waraccept" extra must be present.
     */
    private WBWarWaitInfoBean mWarWaitBean;
    /**
     * The accepting team, shown as the second team opposite the challenger.
     */
    private WBTeamIdentityBean mTeamIdentityBean;
    private String mAcceptNote;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The right title button, labelled 完成 in onInitView, is the only one bound, and it
            // returns RESULT_OK just as the back key does.
            case R.id.title_right_tv:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void onInitView() {
        setContentLayout(R.layout.activity_wbacceptmatchorderdetail);
        setTitle(getString(R.string.order_detail));
        getbtn_right().setVisibility(View.VISIBLE);
        getbtn_right().setText("完成");
        mPayType = (TextView) findViewById(R.id.paytype);
        mPayMoney = (TextView) findViewById(R.id.paymoney);
        mT1Icon = (WBCircleImageView) findViewById(R.id.t1_icon);
        mT1Name = (TextView) findViewById(R.id.t1_name);
        mT1Color = (ImageView) findViewById(R.id.t1_color);
        mT2Icon = (WBCircleImageView) findViewById(R.id.t2_icon);
        mT2Name = (TextView) findViewById(R.id.t2_name);
        mT2Color = (ImageView) findViewById(R.id.t2_color);
        mOrderTelText = (TextView) findViewById(R.id.order_tel);
        mOrderLocationText = (TextView) findViewById(R.id.order_location);
        mOrderDateText = (TextView) findViewById(R.id.order_date);
        mOrderServiceText = (TextView) findViewById(R.id.order_service);
        mOrderLocationFeeView = findViewById(R.id.order_locationfee_view);
        mOrderLocationFeeText = (TextView) findViewById(R.id.order_locationfee);
        mOrderChangeText = (TextView) findViewById(R.id.change_text);
        mOrderChangeValueText = (TextView) findViewById(R.id.change_value_text);
        mOrderAcceptNoteText = (TextView) findViewById(R.id.order_acceptnote);
        mAcceptNoteText = (TextView) findViewById(R.id.accenpt_note);
        // Called last because it writes into the views looked up above.
        getIntentParam();
    }


    private void getIntentParam() {
        Intent intent = getIntent();
        mWarWaitBean = (WBWarWaitInfoBean) intent.getSerializableExtra("waraccept");
        mTeamIdentityBean = (WBTeamIdentityBean) intent.getSerializableExtra("war_teamname");
        mAcceptNote = intent.getStringExtra("war_note");
        // The pay amount is the responder's share for both venue types; only the mPayType label
        // before it changes below.
        mPayMoney.setText("￥" + mWarWaitBean.getPartMoney());
        ImageLoader.getInstance().displayImage(mWarWaitBean.getT1Logo(), mT1Icon, WBApplication.options);
        mT1Name.setText(mWarWaitBean.getT1Name());
        mT1Color.setBackgroundColor(Color.parseColor(mWarWaitBean.getT1Color()));
        mOrderTelText.setText(mWarWaitBean.getT1Phone());
        mOrderLocationText.setText(mWarWaitBean.getVenueName());
        mOrderDateText.setText(mWarWaitBean.getDate() + " "
                + mWarWaitBean.getBeginTime() + "-" + mWarWaitBean.getEndTime());

        String temp = "";
        for (WBWarProductItemBean item : mWarWaitBean.getProduct()
                .getService()) {
            temp += item.getName() + item.getCount() + "个、";
        }
        // The price followed by the list without its last 、, e.g. "￥50(A2个、B1个)". No items give
        // "￥50()".
        mOrderServiceText.setText("￥" + mWarWaitBean.getProduct().getPrice()
                + "(" + (temp.isEmpty() ? temp : temp.substring(0, temp.length() - 1)) + ")");
        // Personal hides the venue-fee row, shows the responder's share in the change row and
        // labels the amount as due. Official shows the venue fee, shows the pay type in the change
        // row ("AA" for AA, 全额 for any other value) and labels the amount as paid. Other types
        // leave these rows as the layout sets them.
        if (mWarWaitBean.getVenueType().equals("Personal")) {
            mOrderLocationFeeView.setVisibility(View.GONE);
            mOrderChangeText.setText(getString(R.string.yingzhanpay));
            mOrderChangeValueText.setText("￥" + mWarWaitBean.getPartMoney());
            mPayType.setText(getString(R.string.youneedpay) + ":");
        } else if (mWarWaitBean.getVenueType().equals("Official")) {
            mOrderLocationFeeView.setVisibility(View.VISIBLE);
            mOrderLocationFeeText.setText("￥" + mWarWaitBean.getVenueFee());
            mOrderChangeText.setText(getString(R.string.match_pay_type) + ":");
            mOrderChangeValueText.setText(mWarWaitBean.getPayType().equals("AA") ? "AA"
                    : "全额");
            mPayType.setText("已支付:");
        }
        ImageLoader.getInstance().displayImage(mTeamIdentityBean.getTlogo(), mT2Icon, WBApplication.options);
        mT2Name.setText(mTeamIdentityBean.getTname());
        // The team colour must be a string Color.parseColor accepts, as with the challenger
        // colour.
        mT2Color.setBackgroundColor(Color.parseColor(mTeamIdentityBean.getColor()));
        mOrderAcceptNoteText.setText(mWarWaitBean.getRemark());
        mAcceptNoteText.setText(mAcceptNote);
    }

    /**
     * Nothing is fetched here; all data comes from the Intent in getIntentParam.
     */
    @Override
    public void onLoadData() {

    }

    @Override
    public void onBindingEvent() {
        getbtn_right().setOnClickListener(this);
    }

    @Override
    protected void handler(Message msg) {

    }

    /**
     * The back key sets RESULT_OK and finishes, so the caller gets the same result as from 完成.
     * Other keys go to the superclass unchanged.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 返回键
            setResult(RESULT_OK);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
