package com.ixvora.android.payutils;

/**
 * 支付宝订单商品: what WBPayUtils.aliPay puts into the order string.
 */
public class WBAliProduct {

	private String subject; // 商品名称
	private String body; // 商品详情
	private String price; // 金额 (元)
	private String orderCode; // 支付单号

	public WBAliProduct(String subject, String body, String price, String orderCode) {
		this.subject = subject;
		this.body = body;
		this.price = price;
		this.orderCode = orderCode;
	}

	public String getSubject() {
		return subject;
	}

	public String getBody() {
		return body;
	}

	public String getPrice() {
		return price;
	}

	public String getOrderCode() {
		return orderCode;
	}
}
