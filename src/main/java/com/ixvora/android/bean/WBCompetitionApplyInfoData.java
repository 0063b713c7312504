/*
 * Response envelope whose data field carries one WBCompetitionApplyInfo returned by the
 * registration query.
 */
package com.ixvora.android.bean;

/**
 * 执行报名查询接口返回的数据
 */

public class WBCompetitionApplyInfoData extends WBBaseMode {
    private WBCompetitionApplyInfo data;

    public WBCompetitionApplyInfo getData() {
        return data;
    }

    public void setData(WBCompetitionApplyInfo data) {
        this.data = data;
    }
}
