/*
 * Team ranking payload made of a rankType string plus three lists: points-table rows, group rows
 * and elimination pairings. Any list absent from the response stays null.
 */
package com.ixvora.android.bean;

import java.util.List;

public class WBRankTeamBean {

    private String rankType;
    private List<WBRankPointBean> point;
    private List<WBRankGroupBean> group;
    /**
     * Elimination pairings, each a WBRankAgainstBean holding both teams and the winner's id.
     */
    private List<WBRankAgainstBean> against;

    public String getRankType() {
        return rankType;
    }

    public void setRankType(String rankType) {
        this.rankType = rankType;
    }

    public List<WBRankPointBean> getPoint() {
        return point;
    }

    public void setPoint(List<WBRankPointBean> point) {
        this.point = point;
    }

    public List<WBRankGroupBean> getGroup() {
        return group;
    }

    public void setGroup(List<WBRankGroupBean> group) {
        this.group = group;
    }

    public List<WBRankAgainstBean> getAgainst() {
        return against;
    }

    public void setAgainst(List<WBRankAgainstBean> against) {
        this.against = against;
    }
}
