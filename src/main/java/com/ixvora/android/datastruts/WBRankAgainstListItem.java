/*
 * Holds one list section: a group label paired with its WBRankAgainstBean entries. Both fields
 * stay null until their setters run.
 */
package com.ixvora.android.datastruts;

import com.ixvora.android.bean.WBRankAgainstBean;

import java.util.List;

public class WBRankAgainstListItem {

    private String group;
    private List<WBRankAgainstBean> item;

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    /**
     * Returns the stored list reference itself, so changes made through it change this item.
     */
    public List<WBRankAgainstBean> getItem() {
        return item;
    }

    public void setItem(List<WBRankAgainstBean> item) {
        this.item = item;
    }
}
