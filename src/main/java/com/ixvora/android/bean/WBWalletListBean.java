/*
 * One row of the wallet history, mapped field by field from JSON; being Serializable, a row can
 * travel whole through Java serialization, for example as an Intent extra.
 */
package com.ixvora.android.bean;

import java.io.Serializable;

/**
 * 钱包记录 (DATA_WALLETLIST).
 */
public class WBWalletListBean implements Serializable {

	private String code; // 流水号
	private String payStatus; // Recharge, Consume, WarRegFee, BackMoney, Refund
	private String payResult; // OK, Cancel, SysCancel
	private String payType; // Alipay, MicroPay, SiteCoin; may be null
	/**
	 * currMoney is text, not a number, so parse it before adding or comparing amounts: as strings
	 * "100.00" sorts before "9.00".
	 */
	private String currMoney;
	private String remark;
	private String createDate; // yyyy-MM-dd HH:mm:ss

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}

	public String getPayResult() {
		return payResult;
	}

	public void setPayResult(String payResult) {
		this.payResult = payResult;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getCurrMoney() {
		return currMoney;
	}

	public void setCurrMoney(String currMoney) {
		this.currMoney = currMoney;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

}
