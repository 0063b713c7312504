/*
 * Carries one competition-registration record: contact name and phone, audit state, and payment
 * code and amount, all kept as strings exactly as received.
 */
package com.ixvora.android.bean;

public class WBCompetitionApply {

    private String warLinkMan;
    private String warLinkPhone;
    private String audit;
    private String payCode;
    /**
     * The amount is a string, so callers must parse it before doing any arithmetic with it.
     */
    private String payMoney;

    public String getAudit() {
        return audit;
    }

    public void setAudit(String audit) {
        this.audit = audit;
    }

    public String getWarLinkMan() {
        return warLinkMan;
    }

    public void setWarLinkMan(String warLinkMan) {
        this.warLinkMan = warLinkMan;
    }

    public String getWarLinkPhone() {
        return warLinkPhone;
    }

    public void setWarLinkPhone(String warLinkPhone) {
        this.warLinkPhone = warLinkPhone;
    }

    public String getPayCode() {
        return payCode;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }
}
