/*
 * Response envelope whose data field is a list of WBPhoneHistoryBean entries, kept in the order
 * received.
 */
package com.ixvora.android.bean;

import java.util.List;

public class WBPhoneHistoryData extends WBBaseMode {
    private List<WBPhoneHistoryBean> data;

    public List<WBPhoneHistoryBean> getData() {
        return data;
    }

    public void setData(List<WBPhoneHistoryBean> data) {
        this.data = data;
    }
}
