package com.ixvora.android.bean;

/**
 * 充值订单 (DATA_USERRECHARGE): the pay code and amount handed to the cashier.
 */
public class WBUserRechargeBean {

	private String code; // 支付单号
	private String money;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

}
