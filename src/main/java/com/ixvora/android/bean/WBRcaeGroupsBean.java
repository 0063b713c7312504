/*
 * Holds one group id and name as text, with accessors that store and return them unchanged.
 */
package com.ixvora.android.bean;

/**
 * One group of a race.
 */
public class WBRcaeGroupsBean {

    private String rgid;
    private String rgname;

    public String getRgid() {
        return rgid;
    }

    public void setRgid(String rgid) {
        this.rgid = rgid;
    }

    public String getRgname() {
        return rgname;
    }

    public void setRgname(String rgname) {
        this.rgname = rgname;
    }
}
