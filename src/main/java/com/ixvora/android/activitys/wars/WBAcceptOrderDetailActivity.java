/*
 * Shows the details of a match invitation the user is about to accept and sends that acceptance to
 * the server. The launching screen passes three intent extras: the invitation bean, the accepting
 * team's identity and an acceptance note. onInitView reads them through getIntentParam and fills
 * both team blocks and the venue, time, service and fee rows. Pressing the next button posts a
 * WBWarWaitResponseHandler. Depending on the returned status, the user then goes either to the
 * match detail screen or to the cashier; both are started with request code 500 and given the same
 * three extras. A RESULT_OK from either of them closes this screen with RESULT_OK as well.
 */
package com.ixvora.android.activitys.wars;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvora.android.R;
import com.ixvora.android.activitys.WBTokenBaseActivity;
import com.ixvora.android.activitys.userinfos.WBCashierActivity;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBBaseMode;
import com.ixvora.android.bean.WBTeamIdentityBean;
import com.ixvora.android.bean.WBWarProductItemBean;
import com.ixvora.android.bean.WBWarWaitInfoBean;
import com.ixvora.android.bean.WBWarWaitResponseData;
import com.ixvora.android.config.WBConstant;
import com.ixvora.android.customviews.WBCircleImageView;
import com.ixvora.android.handler.WBWarWaitResponseHandler;
import com.ixvora.android.http.HttpConnect;

/**
 * 说明:约战消息确认接单 订单详情界面
 */
public class WBAcceptOrderDetailActivity extends WBTokenBaseActivity implements View.OnClickListener {

    private TextView mAcceptNoteText;

    private ImageView mT1Color;

    private TextView mOrderAcceptNoteText;

    private TextView mNeedPayKeyText;

    private TextView mOrderDateText;

    /**
     * Invitation being answered, set from the "waraccept" extra in getIntentParam; submit reads
     * its id and code, so both methods depend on that extra being present.
     */
    private WBWarWaitInfoBean mWarWaitBean;

    private TextView mOrderTelText;

    private TextView mNeedPayFeeText;

    private TextView mT1Name;

    private TextView mOrderLocationText;

    private WBCircleImageView mT1Icon;

    private TextView mOrderServiceText;

    private Button mNextButton;

    private View mContainer;

    private TextView mT2Name;

    private ImageView mT2Color;

    private WBCircleImageView mT2Icon;

    /**
     * Identity of the accepting team, from the "war_teamname" extra; its colour id is sent with
     * the acceptance, and its logo, name and colour fill the second team block.
     */
    private WBTeamIdentityBean mTeamIdentityBean;

    /**
     * Note passed in as "war_note"; it is displayed, sent with the acceptance and forwarded to
     * whichever screen opens next.
     */
    private String mAcceptNote;

    /**
     * Context used inside the anonymous handler callbacks, where this would refer to the handler
     * instead of the activity.
     */
    private Activity mActivity = this;

    private TextView mOrderLocationFeeText;

    private TextView mOrderChangeText;

    private TextView mOrderChangeValueText;

    private View mOrderLocationFeeView;

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.title_left_tv:
                finish();
                break;
            case R.id.next_button:
                submit();
                break;
        }
    }

    // 确认接单
    private void submit() {
        // Each of the three callbacks dismisses the dialog, so every outcome closes it.
        showDialog();
        HttpConnect.getInstance().post(
                mActivity,
                new WBWarWaitResponseHandler(mWarWaitBean.getWeid(),
                        mWarWaitBean.getWeCode(), mTeamIdentityBean.getColorId(),
                        mAcceptNote) {

                    @Override
                    public void onSuccess(WBBaseMode baseMode) {

                        dismissDialog();
                        WBWarWaitResponseData data = (WBWarWaitResponseData) baseMode;
                        Intent intent;
                        // A status of "OK" opens the match detail screen directly. Any other
                        // status opens the cashier, using the pay code and amount from the same
                        // response.
                        if (data.getData().getStatus().equals("OK")) {
                            intent = new Intent(mActivity, WBAcceptMatchOrderDetailActivity.class);
                            intent.putExtra("waraccept", mWarWaitBean);
                            intent.putExtra("war_teamname", mTeamIdentityBean);
                            intent.putExtra("war_note", mAcceptNote);
                            // Request code 500 is the one onActivityResult checks before passing
                            // RESULT_OK up to this screen's caller.
                            startActivityForResult(intent, 500);

                        } else {
                            intent = new Intent(mActivity, WBCashierActivity.class);
                            // ACCEPTPAY tells the cashier which flow launched it; the cashier also
                            // receives the pay code and amount, plus the same three extras as the
                            // other branch.
                            intent.putExtra(WBConstant.CASHFROM,
                                    WBConstant.ACCEPTPAY);
                            intent.putExtra(WBConstant.INTENT_ORDERS,
                                    data.getData().getPayCode());
                            intent.putExtra(WBConstant.INTENT_MONEY,
                                    data.getData().getPayMoney());
                            intent.putExtra("waraccept", mWarWaitBean);
                            intent.putExtra("war_teamname", mTeamIdentityBean);
                            intent.putExtra("war_note", mAcceptNote);
                            startActivityForResult(intent, 500);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String responseString) {

                        dismissDialog();
                        // Error reporting is left to the application; the screen stays open and
                        // the next button can be pressed again.
                        WBApplication.handlerFailure(mActivity, statusCode,
                                responseString);
                    }

                    @Override
                    public void onConnectionErr() {

                        // A connection error only closes the dialog, and no message is shown here.
                        dismissDialog();
                    }
                });
    }

    @Override
    public void onInitView() {

        setContentLayout(R.layout.activity_wbacceptorderdetail);
        setTitle(getString(R.string.order_detail));
        setLeftBtnRes(R.mipmap.back);

        mContainer = findViewById(R.id.container);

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
        mNeedPayKeyText = (TextView) findViewById(R.id.needpaykey);
        mNeedPayFeeText = (TextView) findViewById(R.id.needpayfee);
        mNextButton = (Button) findViewById(R.id.next_button);

        // Must run after every findViewById above, because it writes straight into those views.
        getIntentParam();
    }

    private void getIntentParam() {

        Intent intent = getIntent();
        mWarWaitBean = (WBWarWaitInfoBean) intent
                .getSerializableExtra("waraccept");
        mTeamIdentityBean = (WBTeamIdentityBean) intent
                .getSerializableExtra("war_teamname");
        mAcceptNote = intent.getStringExtra("war_note");

        // WBApplication.options supplies the display options for both team logos.
        ImageLoader.getInstance().displayImage(mWarWaitBean.getT1Logo(),
                mT1Icon, WBApplication.options);

        mT1Name.setText(mWarWaitBean.getT1Name());
        // Color.parseColor expects a colour string such as "#FF0000" and throws
        // IllegalArgumentException for anything it cannot parse.
        mT1Color.setBackgroundColor(Color.parseColor(mWarWaitBean.getT1Color()));

        mOrderTelText.setText(mWarWaitBean.getT1Phone());

        mOrderLocationText.setText(mWarWaitBean.getVenueName());
        mOrderDateText.setText(mWarWaitBean.getDate() + " "
                + mWarWaitBean.getBeginTime() + "-" + mWarWaitBean.getEndTime());
        String service = "";
        for (WBWarProductItemBean bean : mWarWaitBean.getProduct().getService()) {
            // Each service is appended as name, count, the unit 个 and the separator 、. For
            // example, items 水×2 and 球×1 build "水2个、球1个、", which is then shown as ￥price(水2个、球1个).
            service = service + bean.getName() + bean.getCount() + "个、";
        }
        // drop the trailing separator, if any
        mOrderServiceText.setText("￥" + mWarWaitBean.getProduct().getPrice()
                + "(" + (service.isEmpty() ? service : service.substring(0, service.length() - 1)) + ")");

        // Only "Personal" and "Official" change these rows. For any other venue type, the fee row,
        // change row and need-pay label keep their layout defaults, while the amount below is
        // still set.
        if (mWarWaitBean.getVenueType().equals("Personal")) {
            // Personal venues hide the venue fee row, and the change row shows the part money
            // under the yingzhanpay label.
            mOrderLocationFeeView.setVisibility(View.GONE);
            mOrderChangeText.setText(getString(R.string.yingzhanpay));
            mOrderChangeValueText.setText("￥" + mWarWaitBean.getPartMoney());
            mNeedPayKeyText.setText(getString(R.string.xianxianeedpay));
        } else if (mWarWaitBean.getVenueType().equals("Official")) {
            mOrderLocationFeeView.setVisibility(View.VISIBLE);
            mOrderLocationFeeText.setText("￥" + mWarWaitBean.getVenueFee());
            mOrderChangeText.setText(getString(R.string.match_pay_type) + ":");
            // A pay type of "AA" is shown as AA; any other value is shown as 全额.
            mOrderChangeValueText.setText(mWarWaitBean.getPayType().equals(
                    "AA") ? "AA" : "全额");
            mNeedPayKeyText.setText(getString(R.string.needpay));
        }
        // Both venue types show the part money as the amount to pay.
        mNeedPayFeeText.setText("￥" + mWarWaitBean.getPartMoney());

        ImageLoader.getInstance().displayImage(mTeamIdentityBean.getTlogo(),
                mT2Icon, WBApplication.options);
        mT2Name.setText(mTeamIdentityBean.getTname());
        // The second team's colour is optional; when it is null, the colour view keeps its layout
        // background.
        if (mTeamIdentityBean.getColor() != null) {
            mT2Color.setBackgroundColor(Color.parseColor(mTeamIdentityBean
                    .getColor()));
        }
        // The invitation's own remark fills this row, while mAcceptNoteText below shows the note
        // that was passed in.
        mOrderAcceptNoteText.setText(mWarWaitBean.getRemark());

        mAcceptNoteText.setText(mAcceptNote);
    }

    @Override
    public void onLoadData() {

    }

    @Override
    public void onBindingEvent() {

        // Both listeners go to onClick, which dispatches on view id.
        mNextButton.setOnClickListener(this);
        getbtn_left().setOnClickListener(this);
    }

    @Override
    protected void handler(Message msg) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Both the cashier and the match detail screen use code 500, so a RESULT_OK from either
        // one closes this screen and reports RESULT_OK to its caller.
        if (resultCode == RESULT_OK && requestCode == 500) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back finishes with RESULT_OK, the same code a completed acceptance returns; the key
        // event is still passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
