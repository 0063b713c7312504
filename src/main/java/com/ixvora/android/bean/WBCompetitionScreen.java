/*
 * Holds one entry of the competition list as seven strings with plain accessors. WBWarListAdapter
 * reads facePic for the picture, and wname, sname and sgname for the text lines. It reads
 * signBegin and signEnd for the sign-up period.
 */
package com.ixvora.android.bean;

/**
 * One competition (a season's area group) in the competition list; sgid opens it.
 */
public class WBCompetitionScreen {

    /**
     * Not shown on the row; the list adapter binds every other field but this one.
     */
    private String sgid;
    private String wname;
    private String sname;
    private String sgname;
    private String facePic;
    /**
     * Passed as text straight into the events_sign_date format string, so whatever form is stored
     * is what the row shows.
     */
    private String signBegin;
    private String signEnd;

    public String getSgid() {
        return sgid;
    }

    public void setSgid(String sgid) {
        this.sgid = sgid;
    }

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

    public String getFacePic() {
        return facePic;
    }

    public void setFacePic(String facePic) {
        this.facePic = facePic;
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
