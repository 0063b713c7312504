package com.ixvora.android.payutils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.telvanex.utils.LogUtils;

/**
 * 支付宝支付
 */
public class WBPayUtils {

	private static final String PARTNER = "YOUR_ALIPAY_PARTNER";
	private static final String SELLER = "YOUR_ALIPAY_SELLER";

	/**
	 * Called on the main thread with the resultStatus the Alipay client returns: 9000 paid, 8000
	 * still being processed, anything else (6001 cancelled, 4000 failed ...) not paid.
	 */
	public interface AlipayCallback {
		void alipayPaySuccess(String resultStatus);

		void alipayPayProcessing(String respInfo);

		void alipayPayFailed(String resultInfo, String resultStatus);
	}

	/**
	 * PayTask.pay blocks until the Alipay client answers, so it runs on its own thread; the answer
	 * is handed to the callback on the main thread.
	 */
	public static void aliPay(final Activity activity, WBAliProduct product, final AlipayCallback callback) {
		final String orderInfo = getOrderInfo(product);
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {

			@Override
			public void run() {
				PayTask payTask = new PayTask(activity);
				final String result = payTask.pay(orderInfo, true);
				LogUtils.e("alipay result====>" + result);
				mainHandler.post(new Runnable() {

					@Override
					public void run() {
						handleResult(result, callback);
					}
				});
			}
		}).start();
	}

	private static void handleResult(String result, AlipayCallback callback) {
		String resultStatus = getValue(result, "resultStatus");
		String memo = getValue(result, "memo");
		if ("9000".equals(resultStatus)) {
			callback.alipayPaySuccess(resultStatus);
		} else if ("8000".equals(resultStatus)) {
			callback.alipayPayProcessing(memo);
		} else {
			callback.alipayPayFailed(memo, resultStatus);
		}
	}

	/**
	 * Reads one key of the result string "resultStatus={9000};memo={...};result={...}".
	 */
	private static String getValue(String result, String key) {
		if (result == null) {
			return "";
		}
		for (String part : result.split(";")) {
			String item = part.trim();
			if (item.startsWith(key + "=")) {
				String value = item.substring(key.length() + 1);
				if (value.startsWith("{") && value.endsWith("}")) {
					value = value.substring(1, value.length() - 1);
				}
				return value;
			}
		}
		return "";
	}

	/**
	 * 订单信息
	 */
	private static String getOrderInfo(WBAliProduct product) {
		String orderInfo = "partner=" + "\"" + PARTNER + "\"";
		orderInfo += "&seller_id=" + "\"" + SELLER + "\"";
		orderInfo += "&out_trade_no=" + "\"" + product.getOrderCode() + "\"";
		orderInfo += "&subject=" + "\"" + product.getSubject() + "\"";
		orderInfo += "&body=" + "\"" + product.getBody() + "\"";
		orderInfo += "&total_fee=" + "\"" + product.getPrice() + "\"";
		orderInfo += "&service=\"mobile.securitypay.pay\"";
		orderInfo += "&payment_type=\"1\"";
		orderInfo += "&_input_charset=\"utf-8\"";
		orderInfo += "&it_b_pay=\"30m\"";
		return orderInfo;
	}
}
