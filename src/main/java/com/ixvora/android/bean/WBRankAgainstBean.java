/*
 * Describes one pairing in an elimination round: the ids, names and logos of two teams, the id of
 * the winning team and a team count. Every field is a plain string with no conversion, so callers
 * parse or compare the values themselves.
 */
package com.ixvora.android.bean;

/**
 * 交叉淘汰赛实体类
 */

public class WBRankAgainstBean {

    /**
     * Kept as a string and must be parsed before any numeric use, such as sizing a bracket.
     */
    private String teamCount;
    /**
     * Ids are strings, so comparing this against t1Id or t2Id needs equals rather than ==.
     */
    private String winTeamId;
    private String t1Id;
    private String t1Name;
    private String t2Id;
    private String t2Name;
    private String t1Logo;
    private String t2Logo;

    public String getTeamCount() {
        return teamCount;
    }

    public void setTeamCount(String teamCount) {
        this.teamCount = teamCount;
    }

    public String getWinTeamId() {
        return winTeamId;
    }

    public void setWinTeamId(String winTeamId) {
        this.winTeamId = winTeamId;
    }

    public String getT1Id() {
        return t1Id;
    }

    public void setT1Id(String t1Id) {
        this.t1Id = t1Id;
    }

    public String getT1Name() {
        return t1Name;
    }

    public void setT1Name(String t1Name) {
        this.t1Name = t1Name;
    }

    public String getT1Logo() {
        return t1Logo;
    }

    public void setT1Logo(String t1Logo) {
        this.t1Logo = t1Logo;
    }

    public String getT2Id() {
        return t2Id;
    }

    public void setT2Id(String t2Id) {
        this.t2Id = t2Id;
    }

    public String getT2Name() {
        return t2Name;
    }

    public void setT2Name(String t2Name) {
        this.t2Name = t2Name;
    }

    public String getT2Logo() {
        return t2Logo;
    }

    public void setT2Logo(String t2Logo) {
        this.t2Logo = t2Logo;
    }
}
