/*
 * Shows one order's details for either a match challenge (约战) or a tournament registration (报名),
 * chosen by the intent's orderAction extra of "Event" or "Apply". onInitView binds the views and
 * calls getIntentParam, which reads the list-row bean passed as "orderdetail", toggles which
 * layout sections are visible and maps the order status to the header text, amount and pay button.
 * onLoadData then posts a detail request keyed by that bean, and its success callback stores the
 * detail and fills the remaining fields. The pay button opens the cashier with the detail's pay
 * code and amount under request code 100, and onActivityResult updates the header when the cashier
 * returns RESULT_OK.
 */
package com.ixvora.android.activitys.userinfos;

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
import com.ixvora.android.R;
import com.ixvora.android.activitys.WBTokenBaseActivity;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBApplyDetailBean;
import com.ixvora.android.bean.WBApplyDetailData;
import com.ixvora.android.bean.WBBaseMode;
import com.ixvora.android.bean.WBEventDetailBean;
import com.ixvora.android.bean.WBEventDetailData;
import com.ixvora.android.bean.WBOrderListApplyBean;
import com.ixvora.android.bean.WBOrderListEventBean;
import com.ixvora.android.bean.WBWarProductItemBean;
import com.ixvora.android.config.WBConstant;
import com.ixvora.android.customviews.WBCircleImageView;
import com.ixvora.android.handler.WBApplyDetailHandler;
import com.ixvora.android.handler.WBEventDetailHandler;
import com.ixvora.android.http.HttpConnect;

/**
 * 订单详情
 */
public class WBOrderDetailActivity extends WBTokenBaseActivity implements View.OnClickListener {

	/**
	 * Held as the Context for intents, HTTP posts and toasts, since inside the anonymous handlers
	 * `this` refers to the handler and not to the activity.
	 */
	private Activity mActivity = this;

	private TextView mOrderStatusText;
	private TextView mOrderMoneyText;
	/**
	 * Shown only for the pending-payment statuses; its click goes through onClick to toPay.
	 */
	private Button mOrderToPayButton;
	private TextView mOrderNoText;
	private TextView mOrderHeaderDateText;

	// 约战订单详情布局
	private View mLaunchOrderView;
	/**
	 * Team-one widgets of the challenger layout, filled only for orders whose type is "send".
	 */
	private WBCircleImageView mT1_icon_launch;
	private TextView mT1_name_launch;
	private ImageView mT1_color_launch;

	// 应战订单详情布局
	private View mAcceptOrderView;
	/**
	 * Team-one and team-two widgets of the responder layout, filled only for orders whose type is
	 * "response".
	 */
	private WBCircleImageView mT1_icon;
	private TextView mT1_name;
	private ImageView mT1_color;

	private WBCircleImageView mT2_icon;
	private TextView mT2_name;
	private ImageView mT2_color;

	// 约战、应战共同详情布局
	private View mOrderDetailView;
	private TextView mOrderTelText;
	private TextView mOrderLocationText;
	private TextView mOrderDateText;
	private TextView mOrderServiceText;
	/**
	 * Label and value whose meaning depends on the venue type: the payment split for Official
	 * venues, the amount the responder owes otherwise.
	 */
	private TextView mOrderChangeText;
	private TextView mOrderChangeValueText;
	/**
	 * Venue-fee row, shown for venues of type "Official" and hidden for the others.
	 */
	private View mOrderLocationFeeView;
	private TextView mOrderLocationFeeText;
	private TextView mOrderAcceptNoteText;
	private View mOrderNoteView;
	private TextView mOrderNoteText;

	// 报名赛事详情布局
	private View mOrderApplyView;
	private TextView mOrderApplyNameText;
	private TextView mOrderApplyDateText;
	private TextView mOrderApplyTeamnameText;
	private TextView mOrderApplyContactText;
	private TextView mOrderApplyTelText;
	private TextView mOrderApplyyajinText;
	private TextView mOrderApplyFeeText;

	// 底部支付信息
	private TextView mOrderBottomFeeText;
	/**
	 * Payment-method row; hidden while an order awaits payment or is closed for timeout, and shown
	 * again after the cashier reports success.
	 */
	private View mOrderBottomPayWayView;
	private TextView mOrderPayWayText;
	/**
	 * Extra info row used by the challenger refund statuses to show refund progress or the
	 * refunded amount.
	 */
	private View mOrderBottomInfoView;
	private TextView mOrderBottomInfoText;

	// 约战事件详情
	private WBOrderListEventBean mEventBean;
	// 报名赛事详情
	private WBOrderListApplyBean mApplyBean;

	/**
	 * Server detail for the current order, null until the matching request succeeds; toPay and the
	 * fill methods read it.
	 */
	private WBEventDetailBean mEventDetail;
	private WBApplyDetailBean mApplyDetail;

	// 意图启动标识
	private String mFlag = "";

	/**
	 * Does nothing; this screen updates its views directly inside the HTTP callbacks.
	 */
	@Override
	protected void handler(Message msg) {

	}

	@Override
	public void onClick(View v) {
		// Only the back control and the pay button are registered in onBindingEvent; other ids
		// fall to default.
		switch (v.getId()) {
		case R.id.title_left_tv:
			finish();
			break;
		case R.id.order_topay:
			toPay();
			break;

		default:
			break;
		}
	}

	/**
	 * 跳转备支付界面
	 */
	private void toPay() {
		if (mFlag.equals("Event")) {// 约战跳转收银台
			if (mEventBean.getOrderType().equals("send")) {// 队长
				if (mEventBean.getStatus().equals("WaitSelf")) {// 待付款
																// 跳转收银台页面
				}
			} else {// 队员
				if (mEventBean.getOrderType().equals("response")) {
					if (mEventBean.getStatus().equals("WaitOther")) {// 待付款
																		// 跳转收银台页面
					}
				}
			}

			// The cashier launch here depends only on the loaded detail, not on the status tests
			// above; before the detail request succeeds mEventDetail is null and a tap does
			// nothing.
			if (mEventDetail != null) {
				Intent intent = new Intent();
				intent.setClass(mActivity, WBCashierActivity.class);
				// CASHFROM tells the cashier which flow started it; the pay code and current money
				// come from the server detail, not from the list bean.
				intent.putExtra(WBConstant.CASHFROM,
						WBConstant.ORDERDETAILWARPAY);
				intent.putExtra(WBConstant.INTENT_ORDERS,
						mEventDetail.getPayCode());
				intent.putExtra(WBConstant.INTENT_MONEY,
						mEventDetail.getCurrMoney());
				// Request code 100 is what onActivityResult checks to recognise the cashier's
				// return.
				startActivityForResult(intent, 100);
			}

		} else if (mFlag.equals("Apply")) {// 报名跳转收银台
			// A registration reaches the cashier only in status WaitPay and only once mApplyDetail
			// has loaded.
			if (mApplyBean.getStatus().equals("WaitPay")) {// 待付款 跳转收银台页面
				if (mApplyDetail != null) {
					Intent intent = new Intent();
					intent.setClass(mActivity, WBCashierActivity.class);
					intent.putExtra(WBConstant.CASHFROM,
							WBConstant.ORDERDETAILAPPLYPAY);
					intent.putExtra(WBConstant.INTENT_ORDERS,
							mApplyDetail.getPayCode());
					intent.putExtra(WBConstant.INTENT_MONEY,
							mApplyDetail.getCurrMoney());
					startActivityForResult(intent, 100);
				}
			}
		}
	}

	@Override
	public void onInitView() {
		// The content layout must be set before the lookups below, and getIntentParam runs last
		// because it writes into the views found here.
		setContentLayout(R.layout.activity_wborder_detail);

		setTitle(getString(R.string.order_detail));
		setLeftBtnRes(R.mipmap.back);

		mOrderStatusText = (TextView) findViewById(R.id.order_status);
		mOrderMoneyText = (TextView) findViewById(R.id.order_paymoney);
		mOrderToPayButton = (Button) findViewById(R.id.order_topay);
		mOrderNoText = (TextView) findViewById(R.id.order_no);
		mOrderHeaderDateText = (TextView) findViewById(R.id.order_headerdate);

		mLaunchOrderView = findViewById(R.id.order_detail_launch);
		mT1_icon_launch = (WBCircleImageView) findViewById(R.id.t1_icon_launch);
		mT1_name_launch = (TextView) findViewById(R.id.t1_name_launch);
		mT1_color_launch = (ImageView) findViewById(R.id.t1_color_launch);

		mAcceptOrderView = findViewById(R.id.order_detail_accept);
		mT1_icon = (WBCircleImageView) findViewById(R.id.t1_icon);
		mT1_name = (TextView) findViewById(R.id.t1_name);
		mT1_color = (ImageView) findViewById(R.id.t1_color);
		mT2_icon = (WBCircleImageView) findViewById(R.id.t2_icon);
		mT2_name = (TextView) findViewById(R.id.t2_name);
		mT2_color = (ImageView) findViewById(R.id.t2_color);

		mOrderDetailView = findViewById(R.id.order_detail_content);
		mOrderTelText = (TextView) findViewById(R.id.order_tel);
		mOrderLocationText = (TextView) findViewById(R.id.order_location);
		mOrderDateText = (TextView) findViewById(R.id.order_date);
		mOrderServiceText = (TextView) findViewById(R.id.order_service);
		mOrderLocationFeeView = findViewById(R.id.order_locationfee_view);
		mOrderLocationFeeText = (TextView) findViewById(R.id.order_locationfee);
		mOrderChangeText = (TextView) findViewById(R.id.change_text);
		mOrderChangeValueText = (TextView) findViewById(R.id.change_value_text);
		mOrderAcceptNoteText = (TextView) findViewById(R.id.order_acceptnote);
		mOrderNoteView = findViewById(R.id.accept_note_view);
		mOrderNoteText = (TextView) findViewById(R.id.order_note);

		mOrderApplyView = findViewById(R.id.order_detail_apply);
		mOrderApplyNameText = (TextView) findViewById(R.id.order_apply_name);
		mOrderApplyDateText = (TextView) findViewById(R.id.order_apply_date);
		mOrderApplyTeamnameText = (TextView) findViewById(R.id.order_apply_teamname);
		mOrderApplyContactText = (TextView) findViewById(R.id.order_apply_teamcontract);
		mOrderApplyTelText = (TextView) findViewById(R.id.order_apply_teamtel);
		mOrderApplyyajinText = (TextView) findViewById(R.id.order_apply_yajin);
		mOrderApplyFeeText = (TextView) findViewById(R.id.order_apply_fee);

		mOrderBottomFeeText = (TextView) findViewById(R.id.order_bottom_pay);
		mOrderBottomPayWayView = findViewById(R.id.order_bottom_way_view);
		mOrderPayWayText = (TextView) findViewById(R.id.order_bottom_way);
		mOrderBottomInfoView = findViewById(R.id.order_bottom_info_view);
		mOrderBottomInfoText = (TextView) findViewById(R.id.order_bottom_info);

		getIntentParam();
	}

	/**
	 * 获取启动参数
	 */
	private void getIntentParam() {
		Intent intent = getIntent();
		// This extra decides every later branch; the list bean arrives serialized under
		// "orderdetail" and is cast to the type that matches the flag.
		mFlag = intent.getStringExtra("orderAction");

		if (mFlag.equals("Event")) {// 约战
			mEventBean = (WBOrderListEventBean) intent
					.getSerializableExtra("orderdetail");

			mOrderHeaderDateText.setText(mEventBean.getCreateDate());
			// Header date and bottom fee come from the list bean, so they show before the detail
			// request returns.
			mOrderBottomFeeText.setText("￥" + mEventBean.getCurrMoney());

			// Personal venues are paid face to face; initViewWithEventData sets the same text
			// again for any venue that is not Official once the detail loads.
			if (mEventBean.getVenueType().equals("Personal")) {// 线下支付
				mOrderPayWayText.setText("线下支付");
			}
			// index stays -1 for a status not listed below, so no display case runs and the header
			// widgets keep their layout defaults.
			int index = -1;
			String status = mEventBean.getStatus();

			// Challenger orders show the launch layout; the shared detail section is visible for
			// both challenge roles.
			if (mEventBean.getOrderType().equals("send")) {// 队长
				mLaunchOrderView.setVisibility(View.VISIBLE);
				mAcceptOrderView.setVisibility(View.GONE);
				mOrderApplyView.setVisibility(View.GONE);
				mOrderDetailView.setVisibility(View.VISIBLE);

				// Maps status strings to display cases, several sharing one display:
				// WaitResponse→1, WaitOther→2, OK→3, OverTime→4 and End→5 all land in the 'order
				// complete' case below.
				switch (status) {
				case "WaitSelf": // 待支付
					index = 0;
					break;
				case "OverTime":
					index = 4;
					break;
				case "OverPay":
					index = 8;
					break;
				case "OK": // 约战成功
					index = 3;
					break;
				case "AdminCancel":
					index = 9;
					break;
				case "WaitOther": // 待应方付款
					index = 2;
					break;
				case "WaitResponse": // 待应战 显示 订单完成-约战成功
					index = 1;
					break;
				case "End": // 订单完成-约战成功
					index = 5;
					break;
				case "Backing": // 退款中
					index = 6;
					break;
				case "BackOk": // 订单关闭 -退款完成
					index = 7;
					break;
				}
				// Case 0 shows the pay button instead of the amount; the other cases hide it and
				// show the amount. Example: status Backing gives index 6, so the header reads 订单关闭
				// (退款中) with the current money and the bottom info row shows 退款中.
				switch (index) {
				case 0:
					mOrderStatusText.setText("待付款");
					mOrderMoneyText.setVisibility(View.GONE);
					mOrderToPayButton.setVisibility(View.VISIBLE);
					mOrderBottomPayWayView.setVisibility(View.GONE);
					break;
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
					mOrderMoneyText.setVisibility(View.VISIBLE);
					mOrderToPayButton.setVisibility(View.GONE);
					mOrderStatusText.setText("订单完成 (约战成功)");
					mOrderMoneyText.setText("￥" + mEventBean.getCurrMoney());
					break;
				case 6:
					mOrderMoneyText.setVisibility(View.VISIBLE);
					mOrderToPayButton.setVisibility(View.GONE);
					mOrderStatusText.setText("订单关闭 (退款中)");
					mOrderMoneyText.setText("￥" + mEventBean.getCurrMoney());
					mOrderBottomInfoView.setVisibility(View.VISIBLE);
					mOrderBottomInfoText.setText("退款中");
					break;
				case 7:
					mOrderMoneyText.setVisibility(View.VISIBLE);
					mOrderToPayButton.setVisibility(View.GONE);
					mOrderStatusText.setText("订单关闭 (退款完成)");
					// A finished refund shows zero paid, and the refunded amount moves to the
					// bottom info text as going into the wallet.
					mOrderMoneyText.setText("￥0.00");
					mOrderBottomInfoView.setVisibility(View.VISIBLE);
					mOrderBottomInfoText.setText("退款金额 ￥"
							+ mEventBean.getCurrMoney() + "进入钱包");
					break;
				case 8:
					mOrderMoneyText.setVisibility(View.VISIBLE);
					mOrderToPayButton.setVisibility(View.GONE);
					mOrderStatusText.setText("订单关闭 (超时未付款)");
					mOrderMoneyText.setText("￥0.00");
					mOrderBottomPayWayView.setVisibility(View.GONE);
					break;
				// Admin cancellation shows zero but leaves the payment-method row as it was.
				case 9:
					mOrderMoneyText.setVisibility(View.VISIBLE);
					mOrderToPayButton.setVisibility(View.GONE);
					mOrderMoneyText.setText("￥0.00");
					mOrderStatusText.setText("订单关闭 (管理员取消)");
					break;
				}
			} else if (mEventBean.getOrderType().equals("response")) {// 队员
				mLaunchOrderView.setVisibility(View.GONE);
				mAcceptOrderView.setVisibility(View.VISIBLE);
				mOrderApplyView.setVisibility(View.GONE);
				mOrderDetailView.setVisibility(View.VISIBLE);
				mOrderBottomInfoView.setVisibility(View.GONE);
				mOrderNoteView.setVisibility(View.VISIBLE);

				// Here WaitOther, not WaitSelf, means this user still has to pay, matching the
				// responder check in toPay.
				switch (status) {
				case "WaitOther": // 待支付
					index = 0;
					break;
				case "OverTime":
					index = 2;
					break;
				case "OverPay":
					index = 4;
					break;
				case "OK":
					index = 1;
					break;
				case "AdminCancel":
					index = 5;
					break;
				case "End": // 应战成功
					index = 3;
					break;
				}
				// OK, OverTime and End (indexes 1 to 3) all display as a successful response with
				// the current money.
				switch (index) {
				case 0:
					mOrderStatusText.setText("待付款");
					mOrderMoneyText.setVisibility(View.GONE);
					mOrderToPayButton.setVisibility(View.VISIBLE);
					mOrderBottomPayWayView.setVisibility(View.GONE);
					break;
				case 1:
				case 2:
				case 3:
					mOrderStatusText.setText("订单完成 (应战成功)");
					mOrderMoneyText.setVisibility(View.VISIBLE);
					mOrderToPayButton.setVisibility(View.GONE);
					mOrderMoneyText.setText("￥" + mEventBean.getCurrMoney());
					break;
				case 4:
					mOrderStatusText.setText("订单关闭 (超时未付款)");
					mOrderMoneyText.setVisibility(View.VISIBLE);
					mOrderToPayButton.setVisibility(View.GONE);
					mOrderMoneyText.setText("￥0.00");
					mOrderBottomPayWayView.setVisibility(View.GONE);
					break;
				case 5:
					mOrderStatusText.setText("订单关闭 (管理员取消)");
					mOrderMoneyText.setVisibility(View.VISIBLE);
					mOrderToPayButton.setVisibility(View.GONE);
					mOrderMoneyText.setText("￥0.00");
					break;
				}
			}
		} else if (mFlag.equals("Apply")) {
			// Registration orders switch directly on status with no index step; an unlisted status
			// leaves the header as laid out.
			mApplyBean = (WBOrderListApplyBean) intent
					.getSerializableExtra("orderdetail");
			mOrderHeaderDateText.setText(mApplyBean.getCreateDate());
			mOrderBottomFeeText.setText("￥" + mApplyBean.getCurrMoney());

			String status = mApplyBean.getStatus();
			switch (status) {
			case "WaitPay":
				mOrderStatusText.setText("待付款");
				mOrderMoneyText.setVisibility(View.GONE);
				mOrderToPayButton.setVisibility(View.VISIBLE);
				mOrderBottomPayWayView.setVisibility(View.GONE);
				break;
			// Wait and Passed make the amount view visible without setting its text here, so it
			// keeps what the layout holds.
			case "Wait":
				mOrderMoneyText.setVisibility(View.VISIBLE);
				mOrderToPayButton.setVisibility(View.GONE);
				mOrderStatusText.setText("订单完成 (待审核)");
				break;
			case "Passed":
				mOrderMoneyText.setVisibility(View.VISIBLE);
				mOrderToPayButton.setVisibility(View.GONE);
				mOrderStatusText.setText("订单完成 (已通过)");
				break;
			case "Refused":
				mOrderStatusText.setText("订单关闭 (已拒绝)");
				mOrderMoneyText.setVisibility(View.VISIBLE);
				mOrderToPayButton.setVisibility(View.GONE);
				mOrderMoneyText.setText("￥0.00");
				break;
			}

			// Only the registration section is visible; both challenge layouts and the shared
			// detail section are hidden.
			mLaunchOrderView.setVisibility(View.GONE);
			mAcceptOrderView.setVisibility(View.GONE);
			mOrderApplyView.setVisibility(View.VISIBLE);
			mOrderDetailView.setVisibility(View.GONE);
		}

	}

	@Override
	public void onLoadData() {
		// Relies on mFlag and the list bean set in getIntentParam, so onInitView must have run
		// first.
		if (mFlag.equals("Event")) {
			loadEventDetail();
		} else if (mFlag.equals("Apply")) {
			loadApplyDetail();
		}
	}

	/**
	 * 获取报名赛事详情
	 */
	private void loadApplyDetail() {
		// A progress dialog covers the request, and each of the three callbacks dismisses it.
		showDialog();
		// The handler is built with the registration id from the list bean; on success the
		// response is cast to WBApplyDetailData and its payload drives initViewWithApplyData.
		HttpConnect.getInstance().post(mActivity,
				new WBApplyDetailHandler(mApplyBean.getApplyId()) {

					@Override
					public void onSuccess(WBBaseMode baseMode) {
						dismissDialog();
						WBApplyDetailData data = (WBApplyDetailData) baseMode;
						mApplyDetail = data.getData();
						initViewWithApplyData();
					}

					@Override
					public void onFailure(int statusCode, String responseString) {
						dismissDialog();
						// The server's response text is shown to the user as it is.
						SFSToast.TextToast(mActivity, responseString);
					}

					@Override
					public void onConnectionErr() {
						// Connection errors only close the dialog, leaving the fields from
						// getIntentParam on screen and mApplyDetail null, so the pay button does
						// nothing.
						dismissDialog();
					}
				});
	}

	/**
	 * 获取约战详情
	 */
	private void loadEventDetail() {
		showDialog();
		// Keyed by the event id plus the order type, "send" or "response".
		HttpConnect.getInstance().post(mActivity,
				new WBEventDetailHandler(mEventBean.getWeid(), mEventBean.getOrderType()) {

					@Override
					public void onSuccess(WBBaseMode baseMode) {
						dismissDialog();
						WBEventDetailData data = (WBEventDetailData) baseMode;
						// Stored before filling so toPay can use its pay code and money
						// afterwards.
						mEventDetail = data.getData();
						initViewWithEventData();
					}

					@Override
					public void onFailure(int statusCode, String responseString) {
						SFSToast.TextToast(mActivity, responseString);
						dismissDialog();
					}

					@Override
					public void onConnectionErr() {
						dismissDialog();
					}
				});
	}

	/**
	 * 报名赛事赋值
	 */
	private void initViewWithApplyData() {
		// Order number shows the pay code; the date uses the list bean's creation date, not a
		// detail field.
		mOrderNoText.setText(mApplyDetail.getPayCode());
		mOrderDateText.setText( mApplyBean.getCreateDate());
		// Event name is three name parts joined with no separator; the period is shown as begin 至
		// end.
		mOrderApplyNameText.setText(mApplyDetail.getWname()
				+ mApplyDetail.getSname() + mApplyDetail.getSgname());
		mOrderApplyDateText.setText(mApplyDetail.getBeginDate() + "至"
				+ mApplyDetail.getEndDate());
		mOrderApplyTeamnameText.setText(mApplyDetail.getTname());
		mOrderApplyContactText.setText(mApplyDetail.getLinkMan());
		mOrderApplyTelText.setText(mApplyDetail.getLinkPhone());
		// A null or empty HandFee shows ￥0.00; otherwise the raw string follows ￥, e.g. "50"
		// becomes ￥50.
		if (mApplyDetail.getHandFee() == null) {
			mOrderApplyyajinText.setText("￥0.00");
		} else {
			if(mApplyDetail.getHandFee().equals("")){
				mOrderApplyyajinText.setText("￥0.00");
			}else{
				mOrderApplyyajinText.setText("￥"+ mApplyDetail.getHandFee());
			}
		}
		// Join fee follows the same null-or-empty rule.
		if (mApplyDetail.getJoinFee() == null) {
			mOrderApplyFeeText.setText("￥0.00");
		} else {
			if(mApplyDetail.getJoinFee().equals("")){
				mOrderApplyFeeText.setText("￥0.00");
			}else{
				mOrderApplyFeeText.setText("￥"+ mApplyDetail.getJoinFee());
			}
		}
		// Only the three known channel codes change the text; any other code, or null, keeps the
		// earlier pay-way text.
		if (mApplyDetail.getPayChannel() != null) {
			if (mApplyDetail.getPayChannel().equals("SiteCoin")) {
				mOrderPayWayText.setText("钱包支付");
			} else if (mApplyDetail.getPayChannel().equals("Alipay")) {
				mOrderPayWayText.setText("支付宝支付");
			} else if (mApplyDetail.getPayChannel().equals("MicroPay")) {
				mOrderPayWayText.setText("微信支付");
			}
		}
	}

	/**
	 * 约战详情赋值
	 */
	private void initViewWithEventData() {
		// Order number here is the event code, not the pay code sent to the cashier.
		mOrderNoText.setText(mEventDetail.getWeCode());
		mOrderDateText.setText(mEventDetail.getCreateDate());
		// Challengers see only team one; responders see both teams.
		if (mEventBean.getOrderType().equals("send")) { // 队长
			ImageLoader.getInstance().displayImage(mEventDetail.getT1Logo(),
					mT1_icon_launch, WBApplication.options);
			mT1_name_launch.setText(mEventDetail.getT1Name());
			// Color is applied only when non-empty, and the string must be in a form
			// Color.parseColor accepts, such as #RRGGBB.
			if (mEventDetail.getT1Color() != null
					&& !mEventDetail.getT1Color().equals("")) {
				mT1_color_launch.setBackgroundColor(Color.parseColor(mEventDetail
						.getT1Color()));
			}
		} else if (mEventBean.getOrderType().equals("response")) { // 队员
			ImageLoader.getInstance().displayImage(mEventDetail.getT1Logo(),
					mT1_icon, WBApplication.options);
			ImageLoader.getInstance().displayImage(mEventDetail.getT2Logo(),
					mT2_icon, WBApplication.options);
			mT1_name.setText(mEventDetail.getT1Name());
			mT2_name.setText(mEventDetail.getT2Name());
			if (mEventDetail.getT1Color() != null
					&& !mEventDetail.getT1Color().equals("")) {
				mT1_color.setBackgroundColor(Color.parseColor(mEventDetail
						.getT1Color()));
			}
			if (mEventDetail.getT2Color() != null
					&& !mEventDetail.getT2Color().equals("")) {
				mT2_color.setBackgroundColor(Color.parseColor(mEventDetail
						.getT2Color()));
			}

		}

		mOrderTelText.setText(mEventDetail.getPhone());
		mOrderLocationText.setText(mEventDetail.getVenueName());
		// Replaces the creation date written just above, e.g. date D with 18:00 and 20:00 gives "D
		// 18:00-20:00".
		mOrderDateText.setText(mEventDetail.getDate() + " "
				+ mEventDetail.getBeginTime() + "-"
				+ mEventDetail.getEndTime());
		// 产品信息
		String service = "";
		if (mEventDetail.getProduct() != null) {
			// Each service item appends its name, count and 个、, and the last character is cut
			// before display. Example: Water×2 and Ball×1 build "Water2个、Ball1个、", shown as
			// ￥price(Water2个、Ball1个).
			for (WBWarProductItemBean bean : mEventDetail.getProduct()
					.getService()) {
				service += (bean.getName() + bean.getCount() + "个、");
			}
			mOrderServiceText.setText("￥" + mEventDetail.getProduct().getPrice()
					+ "(" + service.substring(0, service.length() - 1) + ")");
		} else {
			mOrderServiceText.setText("(暂无产品包信息)");
		}

		// Official venues show the payment split (AA, or 全额 for any other value), the venue fee
		// and the online pay channel; other venues show the responder's share and offline payment.
		if (mEventDetail.getVenueType().equals("Official")) {// 平台场地
			mOrderChangeText.setText("付款方式:");
			mOrderChangeValueText
					.setText(mEventDetail.getPayType().equals("AA") ? "AA"
							: "全额");
			mOrderLocationFeeView.setVisibility(View.VISIBLE);
			// A null or empty venue fee shows ￥0.00.
			if (mEventDetail.getVenueFee() != null
					&& !mEventDetail.getVenueFee().equals("")) {
				mOrderLocationFeeText
						.setText("￥" + mEventDetail.getVenueFee());
			} else {
				mOrderLocationFeeText.setText("￥0.00");
			}
			if (mEventDetail.getPayChannel() != null) {
				if (mEventDetail.getPayChannel().equals("SiteCoin")) {
					mOrderPayWayText.setText("钱包支付");
				} else if (mEventDetail.getPayChannel().equals("Alipay")) {
					mOrderPayWayText.setText("支付宝支付");
				} else if (mEventDetail.getPayChannel().equals("MicroPay")) {
					mOrderPayWayText.setText("微信支付");
				}
			}
		} else {// 面对面
			mOrderChangeText.setText("应战方需付费用:");
			// A null or empty responder share shows ￥0.00.
			if (mEventDetail.getPartMoney() != null
					&& !mEventDetail.getPartMoney().equals("")) {
				mOrderChangeValueText.setText("￥" + mEventDetail.getPartMoney());
			} else {
				mOrderChangeValueText.setText("￥0.00");
			}
			mOrderPayWayText.setText("线下支付");
			mOrderLocationFeeView.setVisibility(View.GONE);
		}

		// Both remarks are set for either role, but the second one's row is made visible only in
		// the responder branch of getIntentParam.
		mOrderAcceptNoteText.setText(mEventDetail.getRemark());
		mOrderNoteText.setText(mEventDetail.getRemark2());

	}

	@Override
	public void onBindingEvent() {
		// Registers both clickable controls with onClick.
		getbtn_left().setOnClickListener(this);
		mOrderToPayButton.setOnClickListener(this);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Success from the cashier is shown locally without refetching: the pay button gives way
		// to the amount and the header shows the completed status for the role.
		if (resultCode == RESULT_OK) {
			if (requestCode == 100 && data != null) { // 收银台返回
				String payWay = data.getStringExtra("pay");
				mOrderMoneyText.setVisibility(View.VISIBLE);
				mOrderToPayButton.setVisibility(View.GONE);
				if (mFlag.equals("Event")) { // 约战订单
					if (mEventBean.getOrderType().equals("send")) { // 队长
						mOrderStatusText.setText("订单完成(约战成功)");
					} else if (mEventBean.getOrderType().equals("response")) { // 队员
						mOrderStatusText.setText("订单完成(应战成功)");
					}
				} else if (mFlag.equals("Apply")) { // 报名赛事订单 应该去申请详情找状态
														// 核对
					mOrderStatusText.setText("待审核");
				}
				// The amount comes only from the challenge bean; for registrations mEventBean is
				// null and the amount text is left as it was.
				if (mEventBean != null && mEventBean.getCurrMoney() != null) {
					mOrderMoneyText.setText("￥" + mEventBean.getCurrMoney());
				}
				mOrderBottomPayWayView.setVisibility(View.VISIBLE);
				// The cashier's pay codes (Alipay, WeiPay, WalletPay) differ from the channel
				// codes in the detail responses (SiteCoin, MicroPay); other values leave the text
				// unchanged.
				if (payWay.equals("Alipay")) {
					mOrderPayWayText.setText("支付宝");
				} else if (payWay.equals("WeiPay")) {
					mOrderPayWayText.setText("微信支付");
				} else if (payWay.equals("WalletPay")) {
					mOrderPayWayText.setText("钱包支付");
				}
			}
		}
	}

}
