/*
 * Seven string fields, each with a plain getter and setter and no checks; an unset field stays
 * null.
 */
package com.ixvora.android.bean;

/**
 * Entry form defaults for one competition: picture, team, contact and the fees (as text).
 */
public class WBCompetitionApplyInfo {

    private String facePic;
    private String tname;
    private String nickname;
    private String mobile;
    /**
     * handFee and joinFee match the same-named fields of WBApplyDetailBean and are also text, so
     * arithmetic on them needs parsing first.
     */
    private String handFee;
    private String joinFee;
    /**
     * Has no counterpart in WBApplyDetailBean and is stored as given.
     */
    private String inRemark;

    public String getFacePic() {
        return facePic;
    }

    public void setFacePic(String facePic) {
        this.facePic = facePic;
    }

    public String getTname() {
        return tname;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getHandFee() {
        return handFee;
    }

    public void setHandFee(String handFee) {
        this.handFee = handFee;
    }

    public String getJoinFee() {
        return joinFee;
    }

    public void setJoinFee(String joinFee) {
        this.joinFee = joinFee;
    }

    public String getInRemark() {
        return inRemark;
    }

    public void setInRemark(String inRemark) {
        this.inRemark = inRemark;
    }
}
