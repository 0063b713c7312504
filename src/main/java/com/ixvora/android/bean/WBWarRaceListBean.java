package com.ixvora.android.bean;

/**
 * One race (stage) of a competition; groupType "None" means it has no groups.
 */
public class WBWarRaceListBean {

    private String rid;
    private String rname;
    private String groupType;

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getRname() {
        return rname;
    }

    public void setRname(String rname) {
        this.rname = rname;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }
}
