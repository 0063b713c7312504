/*
 * Response envelope carrying one WBCompetitionApplyNotice in its data field.
 */
package com.ixvora.android.bean;

public class WBCompetitionApplyNoticeData extends WBBaseMode {

    private WBCompetitionApplyNotice data;

    public WBCompetitionApplyNotice getData() {
        return data;
    }

    public void setData(WBCompetitionApplyNotice data) {
        this.data = data;
    }
}
