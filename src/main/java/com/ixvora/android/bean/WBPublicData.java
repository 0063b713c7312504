/*
 * Response envelope whose data field is a list of WBPublicBean entries.
 */
package com.ixvora.android.bean;

import java.util.List;

public class WBPublicData extends WBBaseMode {
    private List<WBPublicBean> data;

    public List<WBPublicBean> getData() {
        return data;
    }

    public void setData(List<WBPublicBean> data) {
        this.data = data;
    }
}
