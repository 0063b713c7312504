/*
 * Response envelope whose data field is a list of WBOrderListEventBean entries, kept in the order
 * received.
 */
package com.ixvora.android.bean;

import java.util.List;

public class WBOrderListEventData extends WBBaseMode {
    private List<WBOrderListEventBean> data;

    public List<WBOrderListEventBean> getData() {
        return data;
    }

    public void setData(List<WBOrderListEventBean> data) {
        this.data = data;
    }
}
