/*
 * Holds one ranking section: a group label with its list of WBRankGroupBean entries. Both fields
 * stay null until set.
 */
package com.ixvora.android.datastruts;

import com.ixvora.android.bean.WBRankGroupBean;

import java.util.List;

public class WBRankGroupListItem {
    private String group;

    private List<WBRankGroupBean> item;

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    /**
     * Returns the held list reference, not a copy, so edits through it affect this item.
     */
    public List<WBRankGroupBean> getItem() {
        return item;
    }

    public void setItem(List<WBRankGroupBean> item) {
        this.item = item;
    }
}
