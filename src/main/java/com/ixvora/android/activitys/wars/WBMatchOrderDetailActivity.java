/*
 * Shows an order summary for a match built entirely from intent extras, then creates the order on
 * the server when the pay button is pressed. getIntentParam, run from onInitView, fills the fields
 * and views in one of two shapes chosen by the "war_flag" extra: flag 1 uses a venue place, a pay
 * type and a venue fee, and flag 2 uses a court or searched location with its own date, times and
 * match fee. The pay button posts the matching request. A successful flag-1 post opens the cashier
 * with the order's pay code and the computed amount, and any other flag's post opens the launch
 * order detail screen. Both are started with request code 500, and a RESULT_OK answer to that code
 * closes this screen with RESULT_OK as well.
 */
package com.ixvora.android.activitys.wars;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvanex.toast.SFSToast;
import com.telvanex.utils.LogUtils;
import com.ixvora.android.R;
import com.ixvora.android.activitys.WBTokenBaseActivity;
import com.ixvora.android.activitys.userinfos.WBCashierActivity;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBBaseMode;
import com.ixvora.android.bean.WBPublicBean;
import com.ixvora.android.bean.WBSearchLocationBean;
import com.ixvora.android.bean.WBTeamCourtsBean;
import com.ixvora.android.bean.WBTeamIdentityBean;
import com.ixvora.android.bean.WBWarCreateOfficicalBean;
import com.ixvora.android.bean.WBWarCreateOfficicalData;
import com.ixvora.android.bean.WBWarProductBean;
import com.ixvora.android.bean.WBWarProductItemBean;
import com.ixvora.android.bean.WBWarVenuePlaceBean;
import com.ixvora.android.config.WBConstant;
import com.ixvora.android.customviews.WBCircleImageView;
import com.ixvora.android.handler.WBWarCreateOfficialHandler;
import com.ixvora.android.handler.WBWarCreatePersonalHandler;
import com.ixvora.android.http.HttpConnect;

import java.io.Serializable;

public class WBMatchOrderDetailActivity extends WBTokenBaseActivity implements View.OnClickListener {
    private Activity mActivity = this;
    private WBCircleImageView mTeamIcon;
    private ImageView mTeamColorImage;
    private TextView mTeamNameText;
    private TextView mOrderTelText;
    private TextView mOrderLocationText;
    private TextView mOrderDateText;
    private TextView mOrderServiceText;
    private TextView mOrderChangeText;
    private TextView mOrderChangeValueText;
    private TextView mOrderAcceptNoteText;
    private TextView mOrderLocationFeeText;
    private TextView mNeedPayKeyText;
    private TextView mNeedPayValueText;
    private Button mToPay;
    /**
     * Read from "war_flag" with default 0. It picks the branch in getIntentParam and, on click,
     * officialPost for 1 and personalPost for anything else.
     */
    private int mFlag;
    private String mSgid;
    private String mLongitude;
    private String mLatitude;
    private WBTeamIdentityBean mTeamIdentityBean;
    /**
     * Supplies the product id for both posts, the service price, and the item list shown in the
     * service line.
     */
    private WBWarProductBean mProductBean;
    private WBWarVenuePlaceBean mVenuePlaceBean;
    private WBPublicBean mColorBean;
    private String mPayType;
    private String mTeamTel;
    private String mMatchFee;
    private String mAcceptNote;
    private View mOrderLocationFeeView;
    private String mSelfDate;
    private String mSelfBegin;
    private String mSelfEnd;
    /**
     * In flag 2 at most one of this and mSearchBean is set, by the runtime type of "war_location".
     * Every read prefers this bean when it is non-null.
     */
    private WBTeamCourtsBean mCourtBean;
    private String mNeedPay;
    /**
     * Amount handed to the cashier. It is set in getIntentParam: the possibly halved
     * venue-plus-product total for flag 1, and the product price for flag 2.
     */
    private String mFinalPay;
    private String mDid;
    private WBSearchLocationBean mSearchBean;


    @Override
    public void onClick(View view) {
        // The back button also sets RESULT_OK, the same result this screen gives after a child
        // screen finishes with RESULT_OK.
        switch (view.getId()) {
            case R.id.title_left_tv:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.topay:
                if (mFlag == 1) {
                    officialPost();
                } else {
                    personalPost();
                }
                break;

        }
    }


    /**
     * Sends the space id, team phone, product id, colour id, pay type and note. The response is
     * cast to WBWarCreateOfficicalData, whose data carries the pay code, weid and wecode.
     */
    private void officialPost() {
        showDialog();
        HttpConnect.getInstance().post(mActivity, new WBWarCreateOfficialHandler(mSgid, mVenuePlaceBean.getSpaceId(),
                mTeamTel, mProductBean.getProductId(), mColorBean.getId(), mPayType, mAcceptNote) {
            @Override
            public void onSuccess(WBBaseMode baseMode) {
                dismissDialog();
                WBWarCreateOfficicalData bean = (WBWarCreateOfficicalData) baseMode;
                WBWarCreateOfficicalBean order = bean.getData();
                Intent intent = new Intent(mActivity, WBCashierActivity.class);
                intent.putExtra(WBConstant.CASHFROM, WBConstant.PAY);
                intent.putExtra(WBConstant.INTENT_ORDERS, order.getPayCode());
                // mFinalPay holds the figure shown as the amount due, so the cashier charges what
                // this screen displayed.
                intent.putExtra(WBConstant.INTENT_MONEY, mFinalPay);
                intent.putExtra("war_flag", mFlag);
                intent.putExtra("war_teamname", mTeamIdentityBean);
                intent.putExtra("war_teamphone", mTeamTel);
                intent.putExtra("war_location", mVenuePlaceBean);
                intent.putExtra("war_service", mProductBean);
                intent.putExtra("war_paytype", mPayType);
                intent.putExtra("war_note", mAcceptNote);
                intent.putExtra("weid", order.getWeid());
                intent.putExtra("wecode", order.getWeCode());
                // The request code 500 is the one onActivityResult checks before closing this
                // screen.
                startActivityForResult(intent, 500);
            }

            @Override
            public void onFailure(int statusCode, String responseString) {
                dismissDialog();
                // A failure shows the server's response text as a toast. A connection error only
                // closes the dialog.
                SFSToast.TextToast(mActivity, responseString);
            }

            @Override
            public void onConnectionErr() {
                dismissDialog();
            }
        });
    }

    /**
     * Court id, name and coordinates come from mCourtBean when present, otherwise from
     * mSearchBean, with an empty court id in that case. The date, times, match fee and note are
     * the values read in the flag-2 branch.
     */
    private void personalPost() {
        showDialog();
        HttpConnect.getInstance().post(mActivity, new WBWarCreatePersonalHandler(mSgid, mCourtBean != null ? mCourtBean.getCourtId() : "",
                mCourtBean != null ? mCourtBean.getName() : mSearchBean.getName(), mCourtBean != null ? mCourtBean.getLongitude() : mSearchBean.getLongitude(),
                mCourtBean != null ? mCourtBean.getLatitude() : mSearchBean.getLatitude(), mTeamTel, mProductBean.getProductId(), mColorBean.getId(), mSelfDate, mSelfBegin, mSelfEnd, mMatchFee, mAcceptNote) {
            @Override
            public void onSuccess(WBBaseMode baseMode) {
                dismissDialog();
                WBWarCreateOfficicalData bean = (WBWarCreateOfficicalData) baseMode;
                WBWarCreateOfficicalBean order = bean.getData();
                Intent intent = new Intent(mActivity, WBLaunchMatchOrderDetailActivity.class);
                intent.putExtra("war_flag", mFlag);
                intent.putExtra("war_teamname", mTeamIdentityBean);
                intent.putExtra("war_teamphone", mTeamTel);
                // Forwards whichever location bean was received, so the next screen gets the same
                // type this one did.
                if (mCourtBean != null) {
                    intent.putExtra("war_location", mCourtBean);
                } else {
                    intent.putExtra("war_location", mSearchBean);
                }
                intent.putExtra("war_service", mProductBean);
                intent.putExtra("war_payfee", mMatchFee);
                intent.putExtra("war_note", mAcceptNote);
                intent.putExtra("war_self_date", mSelfDate);
                intent.putExtra("war_self_begin", mSelfBegin);
                intent.putExtra("war_self_end", mSelfEnd);
                intent.putExtra("weid", order.getWeid());
                intent.putExtra("wecode", order.getWeCode());
                startActivityForResult(intent, 500);
            }

            @Override
            public void onFailure(int statusCode, String responseString) {
                dismissDialog();
                // Unlike officialPost, failures go through WBApplication.handlerFailure with the
                // status code instead of a plain toast.
                WBApplication.handlerFailure(mActivity, statusCode, responseString);
            }

            @Override
            public void onConnectionErr() {
                dismissDialog();
            }
        });
    }

    @Override
    public void onInitView() {
        // getIntentParam has to run after every findViewById below, because it writes straight
        // into those views.
        setContentLayout(R.layout.activity_wbmatchorderdetail);
        setTitle(getString(R.string.order_detail));
        mTeamNameText = (TextView) findViewById(R.id.team_name);
        mTeamIcon = (WBCircleImageView) findViewById(R.id.team_icon);
        mTeamColorImage = (ImageView) findViewById(R.id.team_color);
        mOrderTelText = (TextView) findViewById(R.id.order_tel);
        mOrderLocationText = (TextView) findViewById(R.id.order_location);
        mOrderDateText = (TextView) findViewById(R.id.order_date);
        mOrderServiceText = (TextView) findViewById(R.id.order_service);
        mOrderLocationFeeView = findViewById(R.id.order_locationfee_view);
        mOrderLocationFeeText = (TextView) findViewById(R.id.order_locationfee);
        mOrderChangeText = (TextView) findViewById(R.id.change_text);
        mOrderChangeValueText = (TextView) findViewById(R.id.change_value_text);
        mOrderAcceptNoteText = (TextView) findViewById(R.id.order_acceptnote);
        mNeedPayKeyText = (TextView) findViewById(R.id.needpay_key);
        mNeedPayValueText = (TextView) findViewById(R.id.needpay_value);
        mToPay = (Button) findViewById(R.id.topay);
        getIntentParam();
        setLeftBtnRes(R.mipmap.back);
    }

    private void getIntentParam() {
        Intent intent = getIntent();
        mSgid = intent.getStringExtra("sgid");
        mTeamIdentityBean = (WBTeamIdentityBean) intent.getSerializableExtra("war_teamname");
        // The team logo URL loads into the round image view with the app's shared display options.
        ImageLoader.getInstance().displayImage(mTeamIdentityBean.getTlogo(), mTeamIcon, WBApplication.options);
        mTeamNameText.setText(mTeamIdentityBean.getTname());
        mTeamTel = intent.getStringExtra("war_teamphone");
        mOrderTelText.setText(mTeamTel);
        // Any flag other than 1 or 2 skips both branches, and only the shared fields after them
        // are filled.
        mFlag = intent.getIntExtra("war_flag", 0);
        mProductBean = (WBWarProductBean) intent.getSerializableExtra("war_service");
        if (mFlag == 1) {
            mPayType = intent.getStringExtra("war_paytype");
            mOrderChangeText.setText(getString(R.string.match_pay_type) + ":");
            // Only the exact value "AA" is shown as AA. Any other pay type shows the "All" string.
            mOrderChangeValueText.setText(mPayType.equals("AA") ? "AA" : getString(R.string.All));
            mOrderLocationFeeView.setVisibility(View.VISIBLE);
            mVenuePlaceBean = (WBWarVenuePlaceBean) intent.getSerializableExtra("war_location");
            mOrderLocationText.setText(mVenuePlaceBean.getName());
            mOrderLocationFeeText.setText("￥" + mVenuePlaceBean.getPrice());
            mOrderDateText.setText(mVenuePlaceBean.getDate() + " " + mVenuePlaceBean.getBeginTime() + "-" + mVenuePlaceBean.getEndTime());
            mNeedPayKeyText.setText(R.string.needpay);
            // Both prices must parse as floats. Example: venue "120" and product "30" give 150.0,
            // so AA shows ￥75.0 and any other pay type shows ￥150.0.
            float needPay = Float.parseFloat(mVenuePlaceBean.getPrice()) + Float.parseFloat(mProductBean.getPrice());
            mNeedPayValueText.setText("￥" + (mPayType.equals("AA") ? needPay / 2 : needPay));
           mFinalPay = String.valueOf(mPayType.equals("AA") ? needPay / 2 : needPay);
        } else if (mFlag == 2) {
            // The runtime type of the extra decides which field is set. A value of neither type
            // leaves both null.
            Serializable temp = intent.getSerializableExtra("war_location");
            if (temp instanceof WBTeamCourtsBean) {
                mCourtBean = (WBTeamCourtsBean) temp;
            } else if (temp instanceof WBSearchLocationBean) {
                mSearchBean = (WBSearchLocationBean) temp;
            }

            mMatchFee = intent.getStringExtra("war_payfee");
            mOrderLocationFeeView.setVisibility(View.GONE);
            mOrderChangeText.setText(getString(R.string.match_fee_note) + ":");
            mOrderChangeValueText.setText("￥" + mMatchFee);
            mSelfDate = intent.getStringExtra("war_self_date");
            mSelfBegin = intent.getStringExtra("war_self_begin");
            mSelfEnd = intent.getStringExtra("war_self_end");
            mOrderDateText.setText(mSelfDate + " " + mSelfBegin + "-" + mSelfEnd);
            mOrderLocationText.setText(mCourtBean != null ? mCourtBean.getName() : mSearchBean.getName());
            // In flag 2 the due amount is only the product price. The match fee is shown on its
            // own line.
            mNeedPayKeyText.setText(R.string.xianxianeedpay);
            mNeedPayValueText.setText("￥" + mProductBean.getPrice());
            mFinalPay  = mProductBean.getPrice();
        }
        mColorBean = (WBPublicBean) intent.getSerializableExtra("war_color");
        LogUtils.d("DDDDD====>" + mColorBean.getColor());
        // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException on
        // anything it cannot parse.
        mTeamColorImage.setBackgroundColor(Color.parseColor(mColorBean.getColor()));
        String service = "";
        // Each item adds its name, its count, the measure word and a separator, in list order.
        for (WBWarProductItemBean bean : mProductBean.getService()) {
            service = service + bean.getName() + bean.getCount() + "个、";
        }
        // The substring drops the trailing separator, turning "A2个、B1个、" into "A2个、B1个". No
        // items leave it empty.
        mOrderServiceText.setText("￥" + mProductBean.getPrice() + "(" + (service.isEmpty() ? service : service.substring(0, service.length() - 1)) + ")");
        mAcceptNote = intent.getStringExtra("war_note");
        mOrderAcceptNoteText.setText(mAcceptNote);
    }

    /**
     * Nothing to fetch, since every value comes from the intent in onInitView.
     */
    @Override
    public void onLoadData() {

    }

    @Override
    public void onBindingEvent() {
        getbtn_left().setOnClickListener(this);
        mToPay.setOnClickListener(this);
    }

    @Override
    protected void handler(Message msg) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or result leaves this screen open.
        if (resultCode == RESULT_OK && requestCode == 500) {
            setResult(RESULT_OK);
            finish();
        }
    }


}
