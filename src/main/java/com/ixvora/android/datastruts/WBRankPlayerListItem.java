/*
 * Holds one ranking section: a group label with its list of WBRankPlayerBean entries. Both fields
 * stay null until set.
 */
package com.ixvora.android.datastruts;

import com.ixvora.android.bean.WBRankPlayerBean;

import java.util.List;

public class WBRankPlayerListItem {
    private String group;

    private List<WBRankPlayerBean> item;

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    /**
     * Returns the held list reference, not a copy, so edits through it affect this item.
     */
    public List<WBRankPlayerBean> getItem() {
        return item;
    }

    public void setItem(List<WBRankPlayerBean> item) {
        this.item = item;
    }
}
