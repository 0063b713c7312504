/*
 * Response envelope whose data field is a list of WBMemberOrderListBean entries, kept in the order
 * received.
 */
package com.ixvora.android.bean;

import java.util.List;

public class WBMemberOrderListData extends WBBaseMode {
    private List<WBMemberOrderListBean> data;

    public List<WBMemberOrderListBean> getData() {
        return data;
    }

    public void setData(List<WBMemberOrderListBean> data) {
        this.data = data;
    }
}
