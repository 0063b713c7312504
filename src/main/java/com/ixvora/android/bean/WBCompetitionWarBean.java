/*
 * Carries five string fields with plain accessors: the same names and sign-up dates as
 * WBCompetitionScreen, without an id or picture. Nothing is parsed, so the dates stay in the text
 * form they were set in.
 */
package com.ixvora.android.bean;

/**
 * Names and registration period of a competition, shown on its rules page.
 */
public class WBCompetitionWarBean {

    private String wname;
    private String sname;
    private String sgname;
    private String signBegin;
    private String signEnd;

    public String getWname() {
        return wname;
    }

    public void setWname(String wname) {
        this.wname = wname;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getSgname() {
        return sgname;
    }

    public void setSgname(String sgname) {
        this.sgname = sgname;
    }

    public String getSignBegin() {
        return signBegin;
    }

    public void setSignBegin(String signBegin) {
        this.signBegin = signBegin;
    }

    public String getSignEnd() {
        return signEnd;
    }

    public void setSignEnd(String signEnd) {
        this.signEnd = signEnd;
    }
}
