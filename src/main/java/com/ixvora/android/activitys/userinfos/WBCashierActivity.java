/*
 * Takes payment for an amount and order passed in by the caller, through Alipay, WeChat Pay or the
 * user's wallet balance. onInitView reads the CASHFROM extra into mFlag. mFlag decides whether the
 * wallet option is shown and, after payment, what happens next: open an order detail screen, or
 * set a result and close. Alipay and WeChat outcomes become message codes posted to the base class
 * handler, which dispatches on them, while wallet payment dispatches from its own success
 * callback. The balance is fetched on load and compared with the amount before a wallet payment is
 * offered.
 */
package com.ixvora.android.activitys.userinfos;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telvanex.toast.SFSToast;
import com.telvanex.utils.LogUtils;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.ixvora.android.R;
import com.ixvora.android.activitys.WBTokenBaseActivity;
import com.ixvora.android.activitys.wars.WBAcceptMatchOrderDetailActivity;
import com.ixvora.android.activitys.wars.WBLaunchMatchOrderDetailActivity;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBBaseMode;
import com.ixvora.android.bean.WBUserWalletBalanceData;
import com.ixvora.android.bean.WBWechatOrderData;
import com.ixvora.android.config.WBConstant;
import com.ixvora.android.handler.WBGetUserBalanceHandler;
import com.ixvora.android.handler.WBWalletPayHandler;
import com.ixvora.android.handler.WBWechatOrderHandler;
import com.ixvora.android.http.HttpConnect;
import com.ixvora.android.payutils.WBAliProduct;
import com.ixvora.android.payutils.WBPayUtils;
import com.ixvora.android.utils.WBCustomViewDialogUtils;
import com.ixvora.android.wxapi.WXPayEntryActivity;

public class WBCashierActivity extends WBTokenBaseActivity implements
		View.OnClickListener, WXPayEntryActivity.WeiXinPayHandler {

	private Activity mActivity = this;
	private View mAlipayView;
	private View mWeiPayView;
	private TextView mPayMoneyText;
	/**
	 * Amount string from INTENT_MONEY. It is shown with a yuan sign, parsed as a float for the
	 * wallet check, and forwarded as war_needpay.
	 */
	private String money;
	/**
	 * Order code from INTENT_ORDERS, used for the Alipay product, the WeChat order request and the
	 * wallet payment.
	 */
	private String orders;
	/**
	 * Name of the chosen method, set on each click before payment starts. toOrderDetailPay hands
	 * it back to the caller.
	 */
	private String mPayWay;
	// where the payment comes from, one of the WBConstant.CASHFROM values
	private String mFlag;
	/**
	 * Wallet balance as the string the balance request returns. It stays null until that request
	 * succeeds.
	 */
	private String mMyBlance;
	private View mWalletView;
	private View mWalletLinView;

	@Override
	public void onInitView() {
		setContentLayout(R.layout.activity_wbcashier);
		setTitle(getString(R.string.cashier));
		getbtn_left().setVisibility(View.VISIBLE);
		getbtn_left().setText(R.string.colse);
		mPayMoneyText = (TextView) findViewById(R.id.pay_money);
		mAlipayView = findViewById(R.id.alipay_view);
		mWeiPayView = findViewById(R.id.wei_pay_view);
		mWalletLinView = findViewById(R.id.wallet_lin);
		mWalletView = findViewById(R.id.wallet_view);
		Intent intent = getIntent();
		// RECHARGE hides the wallet option, and every other recognised source shows it. A missing
		// or unrecognised source leaves mFlag null and the wallet views as the layout sets them.
		if (intent.hasExtra(WBConstant.CASHFROM)) {
			if (intent.getStringExtra(WBConstant.CASHFROM).equals(
					WBConstant.RECHARGE)) {
				mFlag = WBConstant.RECHARGE;
				mWalletView.setVisibility(View.GONE);
				mWalletLinView.setVisibility(View.GONE);
			} else if (intent.getStringExtra(WBConstant.CASHFROM).equals(
					WBConstant.PAY)) {
				mFlag = WBConstant.PAY;
				mWalletView.setVisibility(View.VISIBLE);
				mWalletLinView.setVisibility(View.VISIBLE);
			} else if (intent.getStringExtra(WBConstant.CASHFROM).equals(
					WBConstant.ACCEPTPAY)) {
				// 接单支付
				mFlag = WBConstant.ACCEPTPAY;
				mWalletView.setVisibility(View.VISIBLE);
				mWalletLinView.setVisibility(View.VISIBLE);
			} else if (intent.getStringExtra(WBConstant.CASHFROM).equals(
					WBConstant.APPLYWARS)) {
				// 报名赛事支付
				mFlag = WBConstant.APPLYWARS;
				mWalletView.setVisibility(View.VISIBLE);
				mWalletLinView.setVisibility(View.VISIBLE);
			} else if (intent.getStringExtra(WBConstant.CASHFROM).equals(
					WBConstant.ORDERDETAILWARPAY)) {
				mFlag = WBConstant.ORDERDETAILWARPAY;
				mWalletView.setVisibility(View.VISIBLE);
				mWalletLinView.setVisibility(View.VISIBLE);
			} else if (intent.getStringExtra(WBConstant.CASHFROM).equals(
					WBConstant.ORDERDETAILAPPLYPAY)) {
				mFlag = WBConstant.ORDERDETAILAPPLYPAY;
				mWalletView.setVisibility(View.VISIBLE);
				mWalletLinView.setVisibility(View.VISIBLE);
			}
		}
		// Both extras must be present. Otherwise orders and money stay null and the amount text is
		// left unset.
		if (intent.hasExtra(WBConstant.INTENT_ORDERS)
				&& intent.hasExtra(WBConstant.INTENT_MONEY)) {
			orders = intent.getStringExtra(WBConstant.INTENT_ORDERS);
			money = intent.getStringExtra(WBConstant.INTENT_MONEY);
			mPayMoneyText.setText("￥" + money);
		}

	}

	@Override
	public void onLoadData() {
		// Fetches the balance once per load; walletpay later compares the amount against it.
		myBalance();
	}

	private void myBalance() {
		showDialog();
		HttpConnect.getInstance().post(mActivity,
				new WBGetUserBalanceHandler() {

					@Override
					public void onSuccess(WBBaseMode baseMode) {
						WBUserWalletBalanceData data = (WBUserWalletBalanceData) baseMode;
						mMyBlance = data.getData();
						dismissDialog();
					}

					@Override
					public void onFailure(int statusCode, String responseString) {
						dismissDialog();
						SFSToast.TextToast(mActivity, responseString);
					}

					@Override
					public void onConnectionErr() {
						dismissDialog();
					}
				});
	}

	@Override
	public void onBindingEvent() {
		mAlipayView.setOnClickListener(this);
		mWeiPayView.setOnClickListener(this);
		mWalletView.setOnClickListener(this);
		getbtn_left().setOnClickListener(this);
	}

	@Override
	protected void handler(Message msg) {
		LogUtils.e("Handler====>" + msg.what);
		// Every code is posted by this class: 9000 on Alipay success, 6000 on WeChat success, 4000
		// on WeChat cancel, 5000 on WeChat auth denied, and 7000 on Alipay failure. 8000, from
		// Alipay processing, falls to default and does nothing.
		switch (msg.what) {
		case 9000:
		case 6000:
			// On success the source picks the next step. PAY and ACCEPTPAY open a detail screen
			// for a result, RECHARGE and APPLYWARS close with result 133 or 134, and the two
			// order-detail sources return the method and type to the caller.
			if (mFlag.equals(WBConstant.PAY)) {
				toOrderDetail();
			} else if (mFlag.equals(WBConstant.RECHARGE)) {
				SFSToast.TextToast(mActivity, "支付成功");
				setResult(133);
				finish();
			} else if (mFlag.equals(WBConstant.ACCEPTPAY)) {
				acceptOrderDetail();
			} else if (mFlag.equals(WBConstant.APPLYWARS)) {
				SFSToast.TextToast(mActivity, "支付成功");
				setResult(134);
				finish();
			} else if (mFlag.equals(WBConstant.ORDERDETAILAPPLYPAY)
					|| mFlag.equals(WBConstant.ORDERDETAILWARPAY)) {
				toOrderDetailPay();
			}
			break;
		case 4000:
		case 5000:
		case 7000:
			SFSToast.TextToast(mActivity, "支付失败");
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.alipay_view:
			mPayWay = "Alipay";
			payALI();
			break;
		case R.id.wei_pay_view:
			mPayWay = "WeiPay";
			wechatpayAction(orders);
			break;
		case R.id.wallet_view:
			mPayWay = "WalletPay";
			walletpay();
			break;
		case R.id.title_left_tv:
			// -1 is the value of Activity.RESULT_OK, the same code the success paths below report.
			setResult(-1);
			finish();
			break;
		default:
			break;
		}

	}

	private void toOrderDetail() {
		// Passes the launch extras this screen received on to the detail screen, adds the paid
		// amount, and waits under request code 500 so onActivityResult can close this screen
		// afterwards.
		Intent i = getIntent();
		Intent intent = new Intent(mActivity,
				WBLaunchMatchOrderDetailActivity.class);
		// Defaults to 1 when the caller sent no war_flag.
		intent.putExtra("war_flag", i.getIntExtra("war_flag", 1));
		intent.putExtra("war_teamname", i.getSerializableExtra("war_teamname"));
		intent.putExtra("war_teamphone", i.getStringExtra("war_teamphone"));
		intent.putExtra("war_location", i.getSerializableExtra("war_location"));
		intent.putExtra("war_service", i.getSerializableExtra("war_service"));
		intent.putExtra("war_paytype", i.getStringExtra("war_paytype"));
		intent.putExtra("war_note", i.getStringExtra("war_note"));
		intent.putExtra("weid", i.getStringExtra("weid"));
		intent.putExtra("wecode", i.getStringExtra("wecode"));
		intent.putExtra("war_needpay", money);
		startActivityForResult(intent, 500);

	}

	private void acceptOrderDetail() {
		Intent i = getIntent();
		Intent intent = new Intent(mActivity,
				WBAcceptMatchOrderDetailActivity.class);
		intent.putExtra("waraccept", i.getSerializableExtra("waraccept"));
		intent.putExtra("war_teamname", i.getSerializableExtra("war_teamname"));
		intent.putExtra("war_note", i.getStringExtra("war_note"));
		startActivityForResult(intent, 500);

	}

	private void toOrderDetailPay() {
		Intent intent = new Intent();
		intent.putExtra("pay", mPayWay);
		intent.putExtra("type", mFlag);
		// Example: a wallet payment started from ORDERDETAILWARPAY returns pay=WalletPay,
		// type=ORDERDETAILWARPAY and result -1.
		setResult(-1, intent);
		finish();
	}

	private void walletpay() {
		WBCustomViewDialogUtils.Builder dialog = new WBCustomViewDialogUtils.Builder(
				mActivity);
		View lay = LayoutInflater.from(mActivity).inflate(
				R.layout.wallet_dialog_layout, null);
		TextView blance_text = (TextView) lay.findViewById(R.id.blance_text);
		TextView blance_tip = (TextView) lay.findViewById(R.id.tip_text);
		blance_text.setText("￥" + money);
		// Example: money "30" with a balance of "25.5" gives 30 > 25.5, so the tip shows and the
		// only button just closes. With a balance of "30" the two are equal and payment is
		// offered. A string that is not a number makes parseFloat throw NumberFormatException.
		float needpay = Float.parseFloat(money);
		float blance = Float.parseFloat(mMyBlance);
		if (needpay > blance) {
			blance_tip.setVisibility(View.VISIBLE);
			dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
		} else {
			dialog.setPositiveButton("确定支付",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							walletPayPost();

						}
					});
			dialog.setNegativeButton("取消",
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			blance_tip.setVisibility(View.GONE);
		}
		dialog.create(lay).show();
	}

	private void walletPayPost() {
		// Charges the wallet for orders. On success it routes by source the same way handler()
		// does, but RECHARGE has no branch here, since that source never shows the wallet option.
		showDialog();
		HttpConnect.getInstance().post(mActivity,
				new WBWalletPayHandler(orders) {
					@Override
					public void onSuccess(WBBaseMode baseMode) {
						dismissDialog();
						if (mFlag.equals(WBConstant.PAY)) {
							toOrderDetail();
						} else if (mFlag.equals(WBConstant.ACCEPTPAY)) {
							acceptOrderDetail();
						} else if (mFlag.equals(WBConstant.APPLYWARS)) {
							SFSToast.TextToast(mActivity, "支付成功");
							setResult(134);
							finish();
						} else if (mFlag.equals(WBConstant.ORDERDETAILAPPLYPAY)
								|| mFlag.equals(WBConstant.ORDERDETAILWARPAY)) {
							toOrderDetailPay();
						}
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

	private void payALI() {
		showDialog();
		// The product label depends on whether mFlag equals the literal "Pay": one label is used
		// for paying, the other for recharging.
		WBAliProduct product = new WBAliProduct("支付宝", mFlag.equals("Pay") ? "支付宝支付"
				: "支付宝充值", money, orders);

		WBPayUtils.aliPay(mActivity, product,
				new WBPayUtils.AlipayCallback() {

					@Override
					public void alipayPaySuccess(String resultStatus) {
						dismissDialog();
						// Outcomes go through the activity handler instead of being acted on here,
						// so Alipay and WeChat share the dispatch in handler().
						getHandler().sendEmptyMessage(9000);
					}

					@Override
					public void alipayPayProcessing(String respInfo) {
						getHandler().sendEmptyMessage(8000);
					}

					@Override
					public void alipayPayFailed(String resultInfo,
							String resultStatus) {
						dismissDialog();
						getHandler().sendEmptyMessage(7000);
					}
				});
	}

	private void wechatpayAction(String payCode) {
		showDialog();
		HttpConnect.getInstance().post(mActivity,
				new WBWechatOrderHandler(payCode) {
					@Override
					public void onSuccess(WBBaseMode baseMode) {
						dismissDialog();
						WBWechatOrderData data = (WBWechatOrderData) baseMode;
						// The request is built from the server's prepay data. The app and partner
						// IDs are fixed strings, and packageValue is the fixed value the WeChat
						// SDK expects.
						PayReq request = new PayReq();
						request.appId = "YOUR_WECHAT_APP_ID";
						request.partnerId = "YOUR_WECHAT_PARTNER_ID";
						request.prepayId = data.getData().getPrepayId();
						request.packageValue = "Sign=WXPay";
						request.nonceStr = data.getData().getNoncestr();
						request.timeStamp = data.getData().getTimestamp();
						request.sign = data.getData().getSign();

						// Hands the request to the shared WeChat API. The payment outcome comes
						// back later through onPayResp, not through this callback.
						WBApplication.api.sendReq(request);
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

	@Override
	public void onPayResp(BaseResp resp) {
		// type 5 is the WeChat pay command
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			LogUtils.e("TYPE====>" + resp.getType() + "===ConstantsAPI.COMMAND_PAY_BY_WX===>5");
			if (resp.getType() == 5) {
				getHandler().sendEmptyMessage(6000);
			}
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			if (resp.getType() == 5) {
				getHandler().sendEmptyMessage(4000);
			}
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			if (resp.getType() == 5) {
				getHandler().sendEmptyMessage(5000);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A -1 result from a detail screen opened with request 500 closes this screen with -1 as
		// well, passing the outcome up to this screen's caller.
		if (resultCode == -1) {
			if (requestCode == 500) {
				setResult(-1);
				finish();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sets -1 and finishes before the default key handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			setResult(-1);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
