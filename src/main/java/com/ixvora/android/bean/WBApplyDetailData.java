/*
 * Response envelope whose data field carries one WBApplyDetailBean.
 */
package com.ixvora.android.bean;

public class WBApplyDetailData extends WBBaseMode {
    private WBApplyDetailBean data;

    public WBApplyDetailBean getData() {
        return data;
    }

    public void setData(WBApplyDetailBean data) {
        this.data = data;
    }
}
