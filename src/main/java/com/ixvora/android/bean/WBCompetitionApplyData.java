/*
 * Response envelope whose data field holds a single WBCompetitionApply registration record.
 */
package com.ixvora.android.bean;

public class WBCompetitionApplyData extends WBBaseMode {
    private WBCompetitionApply data;

    public WBCompetitionApply getData() {
        return data;
    }

    public void setData(WBCompetitionApply data) {
        this.data = data;
    }
}
