package com.ixvora.android.bean;

/**
 * 钱包余额 (DATA_GETUSERBALANCE): data is the balance as text, e.g. "500.00".
 */
public class WBUserWalletBalanceData extends WBBaseMode {

	private String data;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

}
