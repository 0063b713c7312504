/*
 * Response envelope wrapping a single WBEventDetailBean.
 */
package com.ixvora.android.bean;

public class WBEventDetailData extends WBBaseMode {
    private WBEventDetailBean data;

    public WBEventDetailBean getData() {
        return data;
    }

    public void setData(WBEventDetailBean data) {
        this.data = data;
    }
}
