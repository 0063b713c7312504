package com.ixvora.android.bean;

import java.util.List;

/**
 * The city of the current place: its id, its name and its districts.
 */
public class WBCompetitionCity {

    private String cid;
    private String cname;
    private List<District> district;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public List<District> getDistrict() {
        return district;
    }

    public void setDistrict(List<District> district) {
        this.district = district;
    }
}
