/*
 * Nine fields with plain accessors. Only winData is numeric, so it can be formatted or compared
 * directly, while the counts and the net score must be parsed first.
 */
package com.ixvora.android.bean;

/**
 * One team row of a group table. winData is the win fraction 0..1; number is set by the client.
 */
public class WBRankGroupBean {

    private String groupName;
    private String tid;
    private String tname;
    private String tlogo;
    /**
     * Text, not int, so parse before summing with loseCount, e.g. "3" and "1" give 4 games.
     */
    private String winCount;
    private String loseCount;
    /**
     * 0.75 shows as 75% after multiplying by 100. It defaults to 0.0 when never set, so a team
     * with no data reads as zero.
     */
    private double winData;
    private String netScore;
    /**
     * Text, so a rank label can be stored exactly as given. It stays null until the client assigns
     * it.
     */
    private String number;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getTname() {
        return tname;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public String getTlogo() {
        return tlogo;
    }

    public void setTlogo(String tlogo) {
        this.tlogo = tlogo;
    }

    public String getWinCount() {
        return winCount;
    }

    public void setWinCount(String winCount) {
        this.winCount = winCount;
    }

    public String getLoseCount() {
        return loseCount;
    }

    public void setLoseCount(String loseCount) {
        this.loseCount = loseCount;
    }

    public double getWinData() {
        return winData;
    }

    public void setWinData(double winData) {
        this.winData = winData;
    }

    public String getNetScore() {
        return netScore;
    }

    public void setNetScore(String netScore) {
        this.netScore = netScore;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
