/*
 * Three String fields filled from the JSON reply and read back through plain accessors; nothing
 * here checks that payCode, weid or weCode are present, so any of them may be null.
 */
package com.ixvora.android.bean;

/**
 * 发起约战的结果（官方场地和自有场地共用）：支付单号及约战的 weid、weCode。
 */
public class WBWarCreateOfficicalBean {

	private String payCode;
	private String weid;
	private String weCode;

	public String getPayCode() {
		return payCode;
	}

	public void setPayCode(String payCode) {
		this.payCode = payCode;
	}

	public String getWeid() {
		return weid;
	}

	public void setWeid(String weid) {
		this.weid = weid;
	}

	public String getWeCode() {
		return weCode;
	}

	public void setWeCode(String weCode) {
		this.weCode = weCode;
	}
}
