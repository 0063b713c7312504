/*
 * Four String fields kept exactly as the server sends them; sign is sent together with the other
 * three values, so changing any of them before copying it on would leave the set out of step.
 */
package com.ixvora.android.bean;

/**
 * 微信预支付单 (PUBLIC_WECHATORDER), copied into the PayReq.
 */
public class WBWechatOrderBean {

	private String prepayId;
	private String noncestr;
	private String timestamp;
	private String sign;

	public String getPrepayId() {
		return prepayId;
	}

	public void setPrepayId(String prepayId) {
		this.prepayId = prepayId;
	}

	public String getNoncestr() {
		return noncestr;
	}

	public void setNoncestr(String noncestr) {
		this.noncestr = noncestr;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

}
