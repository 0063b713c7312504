/*
 * Response envelope whose data field is a list of WBOrderListApplyBean entries, kept in the order
 * received.
 */
package com.ixvora.android.bean;

import java.util.List;

public class WBOrderListApplyData extends WBBaseMode {
    private List<WBOrderListApplyBean> data;

    public List<WBOrderListApplyBean> getData() {
        return data;
    }

    public void setData(List<WBOrderListApplyBean> data) {
        this.data = data;
    }

}
