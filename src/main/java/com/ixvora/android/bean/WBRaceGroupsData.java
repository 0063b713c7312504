/*
 * Response envelope whose data field lists WBRcaeGroupsBean entries.
 */
package com.ixvora.android.bean;

import java.util.List;

public class WBRaceGroupsData extends WBBaseMode {
    private List<WBRcaeGroupsBean> data;

    public List<WBRcaeGroupsBean> getData() {
        return data;
    }

    public void setData(List<WBRcaeGroupsBean> data) {
        this.data = data;
    }
}
