/*
 * Shows one pending match challenge, fetched by the id in the launching Intent, and lets the
 * viewer accept it, phone the challenging team or a service line, or view a fee breakdown.
 * onInitView binds views and reads the id, the viewer's team identity and an optional status. That
 * status can hide the accept button and set buttonFlag. onLoadData posts the request and, on
 * success, stores mWarWaitBean and fills the views. Accepting opens a confirm screen with request
 * 500, and a RESULT_OK from it makes this screen finish with RESULT_OK as well.
 */
package com.ixvora.android.activitys.wars;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvanex.toast.SFSToast;
import com.telvanex.utils.LogUtils;
import com.ixvora.android.R;
import com.ixvora.android.activitys.WBTokenBaseActivity;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBBaseMode;
import com.ixvora.android.bean.WBTeamIdentityBean;
import com.ixvora.android.bean.WBWarProductItemBean;
import com.ixvora.android.bean.WBWarWaitInfoBean;
import com.ixvora.android.bean.WBWarWaitInfoData;
import com.ixvora.android.customviews.WBCircleImageView;
import com.ixvora.android.handler.WBWarWaitInfoHandler;
import com.ixvora.android.http.HttpConnect;
import com.ixvora.android.utils.WBCustomViewDialogUtils;

/**
 * @ClassName: WBAcceptMatchDetailActivity
 * @Description: 接战详情页面
 */
public class WBAcceptMatchDetailActivity extends WBTokenBaseActivity implements
        View.OnClickListener {

    private Activity mActivity = this;
    private TextView mAcceptTitleText;
    private TextView mStatusText;
    private WBCircleImageView mLaunchmatchIcon;
    private ImageView mLaunchmatchShirtImage;
    private TextView mLaunchmatchNameText;
    private TextView mMatchDateText;
    private TextView mMatchLocationText;
    private TextView mMatchNoteText;
    private TextView mMatchFeeText;
    private View mNeedpayview;
    private View mContactTeam;
    private View mContact;
    /**
     * Null until onLoadData succeeds, which is why the accept, fee-dialog and team-call actions
     * each check it first.
     */
    private WBWarWaitInfoBean mWarWaitBean;
    /**
     * The viewer's team, from the "war_teamname" extra. Its tid is compared with the challenger's
     * id, and it must be a non-zero number for accepting to proceed.
     */
    private WBTeamIdentityBean wbTeamIdentityBean;
    private Button mIAccept;
    /**
     * Challenge id from the "weid" extra, handed to the info request handler.
     */
    private String mWeid;
    /**
     * Set only for the Backing, BackOk and OverTime statuses, so that initViewWithData keeps the
     * accept button hidden even for another team's challenge.
     */
    private boolean buttonFlag = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_tv:
                finish();
                break;
            case R.id.iaccept:
                // The challenge must have loaded first, as the next screen reads it.
                if (mWarWaitBean != null) {
                    toAcceptApplyConfirm();
                }
                break;
            case R.id.needpayview:
                showProduct();
                break;
            case R.id.contract_view:
                // 需要联系客服打的电话
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + "01000000000");
                intent.setData(data);
                startActivity(intent);
                break;
            case R.id.contractteamview:
                // 联系发起约战的球队
                // Uses the launching team's phone from the loaded data, so tapping before
                // onLoadData has succeeded does nothing.
                if (mWarWaitBean != null) {
                    Intent teamDial = new Intent(Intent.ACTION_DIAL);
                    Uri teamTel = Uri.parse("tel:" + mWarWaitBean.getT1Phone());
                    teamDial.setData(teamTel);
                    startActivity(teamDial);
                }
                break;

        }
    }

    /**
     * Builds the fee dialog from the loaded challenge: the service price with its item list, the
     * official venue fee and the responder's share.
     */
    private void showProduct() {
        if (mWarWaitBean != null) {
            View dialogView = LayoutInflater.from(mActivity).inflate(
                    R.layout.product_dialog, null);
            TextView servicePrice = (TextView) dialogView
                    .findViewById(R.id.service_price);
            servicePrice.setText(getString(R.string.service) + "￥"
                    + mWarWaitBean.getProduct().getPrice());
            TextView serviceinfo = (TextView) dialogView
                    .findViewById(R.id.service_info);
            String temp = "";
            for (WBWarProductItemBean item : mWarWaitBean.getProduct()
                    .getService()) {
                // Each item adds its name, its count and 个、, so items A×2 and B×1 give "A2个、B1个、"
                // before the last 、 is cut below.
                temp += item.getName() + item.getCount() + "个、";
            }
            // Drops the trailing 、, if any, and wraps the list: "(A2个、B1个)", or "()" for no
            // service item.
            temp = "(" + (temp.isEmpty() ? temp : temp.substring(0, temp.length() - 1)) + ")";
            serviceinfo.setText(temp);
            // 官方场地信息
            View offview = dialogView.findViewById(R.id.offical_view);
            TextView officalfee = (TextView) dialogView
                    .findViewById(R.id.location_fee);
            String locationfeeStr = getString(R.string.locationfee) + "￥"
                    + mWarWaitBean.getVenueFee();
            officalfee.setText(locationfeeStr);
            // 私人场地信息
            TextView paytype = (TextView) dialogView.findViewById(R.id.paytype);
            View personview = dialogView.findViewById(R.id.court_view);
            TextView needPayfee = (TextView) dialogView
                    .findViewById(R.id.needpay_fee);
            String personFee = getString(R.string.yingzhanpay) + "￥"
                    + mWarWaitBean.getPartMoney();
            // The same responder-share text fills both paytype and needpay_fee.
            paytype.setText(personFee);
            needPayfee.setText(personFee);
            // Matched by exact string. "Personal" shows the personal block and "Official" the
            // official one, while any other venue type leaves both as the layout defines them.
            if (mWarWaitBean.getVenueType().equals("Personal")) {
                personview.setVisibility(View.VISIBLE);
                offview.setVisibility(View.GONE);
            } else if (mWarWaitBean.getVenueType().equals("Official")) {
                personview.setVisibility(View.GONE);
                offview.setVisibility(View.VISIBLE);
            }

            // The dialog's only button dismisses it; nothing else is done with the shown data.
            WBCustomViewDialogUtils.Builder builder = new WBCustomViewDialogUtils.Builder(
                    mActivity);
            // dialog 的关闭按钮
            builder.setPositiveButton(getString(R.string.colse),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.create(dialogView).show();
        }

    }

    /**
     * Only a team id that is present and parses to a non-zero number may go on; a null id or 0
     * gets a toast asking to create or join a team. The loaded challenge is passed as "waraccept",
     * and request code 500 is what onActivityResult matches.
     */
    private void toAcceptApplyConfirm() {
        if (wbTeamIdentityBean.getTid() != null
                && Integer.parseInt(wbTeamIdentityBean.getTid()) != 0) {
            // 此处跳转到接战确认信息页面
            Intent intent = new Intent(mActivity,
                    WBAcceptApplyMatchActivity.class);
            intent.putExtra("waraccept", mWarWaitBean);
            startActivityForResult(intent, 500);
        } else {
            SFSToast.TextToast(mActivity, "请先创建或加入球队");
        }

    }

    @Override
    public void onInitView() {
        setContentLayout(R.layout.activity_wbacceptmatchdetai);
        setTitle(getString(R.string.acceptmatchdetail));
        setLeftBtnRes(R.mipmap.back);
        mAcceptTitleText = (TextView) findViewById(R.id.accept_title);
        mStatusText = (TextView) findViewById(R.id.status);
        mLaunchmatchIcon = (WBCircleImageView) findViewById(R.id.launchmatch_icon);
        mLaunchmatchNameText = (TextView) findViewById(R.id.launchmatch_name);
        mLaunchmatchShirtImage = (ImageView) findViewById(R.id.launchmatch_shirt);
        mMatchDateText = (TextView) findViewById(R.id.matchdate);
        mMatchLocationText = (TextView) findViewById(R.id.matchaddress);
        mMatchNoteText = (TextView) findViewById(R.id.matchnote);
        mMatchFeeText = (TextView) findViewById(R.id.matchneedpay);
        mNeedpayview = findViewById(R.id.needpayview);
        mContactTeam = findViewById(R.id.contractteamview);
        mContact = findViewById(R.id.contract_view);
        mIAccept = (Button) findViewById(R.id.iaccept);
        // mWeid and wbTeamIdentityBean are read here because onLoadData and initViewWithData both
        // use them.
        mWeid = getIntent().getStringExtra("weid");
        wbTeamIdentityBean = (WBTeamIdentityBean) getIntent()
                .getSerializableExtra("war_teamname");

        // Without a "status" extra, the label and button keep the layout's state and buttonFlag
        // stays false. WaitResponse and WaitOther show the button. The three timed-out states hide
        // it with INVISIBLE, which keeps its space, and set buttonFlag. Any other status changes
        // nothing.
        if (getIntent().hasExtra("status")) {
            String status = getIntent().getStringExtra("status");
            if (status.equals("WaitResponse") || status.equals("WaitOther")) {
                // 等待应战这个阶段显示接战按钮
                mStatusText.setText("等待应战");
                mIAccept.setVisibility(View.VISIBLE);
            } else if (status.equals("Backing") || status.equals("BackOk") || status.equals("OverTime")) {
                mStatusText.setText("约战超时未达成");
                mIAccept.setVisibility(View.INVISIBLE);
                buttonFlag = true;
            }
        }
    }

    /**
     * Shows the progress dialog before posting, and each of the three callbacks dismisses it. Only
     * onSuccess fills mWarWaitBean and the views. A failure passes the status code and body to
     * WBApplication.handlerFailure, and a connection error only closes the dialog. In both of
     * those cases the bean stays null.
     */
    @Override
    public void onLoadData() {
        showDialog();
        HttpConnect.getInstance().post(mActivity,
                new WBWarWaitInfoHandler(mWeid) {
                    @Override
                    public void onSuccess(WBBaseMode baseMode) {
                        dismissDialog();
                        WBWarWaitInfoData data = (WBWarWaitInfoData) baseMode;
                        mWarWaitBean = data.getData();
                        initViewWithData();
                    }

                    @Override
                    public void onFailure(int statusCode, String responseString) {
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

    private void initViewWithData() {
        // Header text is the war name and race name joined by "-", and the time line below is the
        // date, a space, then begin-end.
        mAcceptTitleText.setText(mWarWaitBean.getWarName() + "-"
                + mWarWaitBean.getRaceName());
        ImageLoader.getInstance().displayImage(mWarWaitBean.getT1Logo(),
                mLaunchmatchIcon, WBApplication.options);
        // The challenger colour goes through Color.parseColor, so it must be a form that method
        // accepts, such as #RRGGBB.
        mLaunchmatchShirtImage.setBackgroundColor(Color.parseColor(mWarWaitBean
                .getT1Color()));
        mLaunchmatchNameText.setText(mWarWaitBean.getT1Name());
        mMatchDateText.setText(mWarWaitBean.getDate() + " "
                + mWarWaitBean.getBeginTime() + "-" + mWarWaitBean.getEndTime());
        mMatchLocationText.setText(mWarWaitBean.getVenueName());
        mMatchNoteText.setText(mWarWaitBean.getRemark());
        mMatchFeeText.setText("￥" + mWarWaitBean.getPartMoney());
        LogUtils.e("wbTeamIdentityBean=======>" + wbTeamIdentityBean.getTid());
        LogUtils.e("mWarWaitBean=======>" + mWarWaitBean.getT1Id());

        // 不是自己发的约战且约战未超时才显示接战按钮
        if (!mWarWaitBean.getT1Id().equals(wbTeamIdentityBean.getTid())// 不是自己发的约战
                && buttonFlag == false) {// 约战未超时
            LogUtils.e("false");
            mIAccept.setVisibility(View.VISIBLE);
        } else {
            LogUtils.e("true");
            mIAccept.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The back button and four views all route to onClick, which dispatches by view id.
     */
    @Override
    public void onBindingEvent() {
        getbtn_left().setOnClickListener(this);
        mIAccept.setOnClickListener(this);
        mNeedpayview.setOnClickListener(this);
        mContact.setOnClickListener(this);
        mContactTeam.setOnClickListener(this);
    }

    @Override
    protected void handler(Message msg) {

    }

    /**
     * When the confirm screen opened with request 500 returns RESULT_OK, this passes RESULT_OK on
     * to this screen's own caller and closes, so the accepted challenge's detail does not stay
     * open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 500) {
            setResult(RESULT_OK);
            finish();
        }
    }

}
