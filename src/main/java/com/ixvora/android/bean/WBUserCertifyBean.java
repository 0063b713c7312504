/*
 * Holds a user's identity-check record: document photo URL, real name, document type code and
 * document number, all as text with plain accessors.
 */
package com.ixvora.android.bean;

/**
 * 实名认证信息 (DATA_GETUSERCERTIFY).
 */
public class WBUserCertifyBean {

	private String cardPic; // 证件照 URL
	private String realName;
	private String cardType; // IdCard, JunGuan, PassPort
	/**
	 * Its format depends on cardType, and nothing here checks it against that type.
	 */
	private String cardNo;

	public String getCardPic() {
		return cardPic;
	}

	public void setCardPic(String cardPic) {
		this.cardPic = cardPic;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

}
