/*
 * Five String fields mapped from JSON with plain getters and setters. status is raw server text
 * with no enum or check here, so comparisons must use the exact server values; t1Name and t2Name
 * hold the two team names in the order the server sends them.
 */
package com.ixvora.android.bean;

/**
 * Status of one match with its competition, race and team names.
 */
public class WBWarStatusBean {

    private String status;
    private String wname;
    private String rname;
    private String t1Name;
    private String t2Name;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getWname() {
        return wname;
    }

    public void setWname(String wname) {
        this.wname = wname;
    }

    public String getRname() {
        return rname;
    }

    public void setRname(String rname) {
        this.rname = rname;
    }

    public String getT1Name() {
        return t1Name;
    }

    public void setT1Name(String t1Name) {
        this.t1Name = t1Name;
    }

    public String getT2Name() {
        return t2Name;
    }

    public void setT2Name(String t2Name) {
        this.t2Name = t2Name;
    }
}
