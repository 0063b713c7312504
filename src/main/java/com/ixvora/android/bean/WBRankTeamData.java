/*
 * Response envelope carrying one WBRankTeamBean in its data field.
 */
package com.ixvora.android.bean;

public class WBRankTeamData extends WBBaseMode {
    private WBRankTeamBean data;

    public WBRankTeamBean getData() {
        return data;
    }

    public void setData(WBRankTeamBean data) {
        this.data = data;
    }
}
