/*
 * Holds one player row of a leaderboard as six text fields with plain accessors. No field is
 * numeric, so sorting by value needs it parsed first.
 */
package com.ixvora.android.bean;

/**
 * One player row of a player board. value is numeric text (per game); number is set by the client.
 */
public class WBRankPlayerBean {

    private String uid;
    private String nickname;
    private String headImg;
    private String tname;
    /**
     * Compared as strings, "9.5" sorts after "10.2", so parse it to a double before ranking.
     */
    private String value;
    /**
     * Stays null until the client sets it.
     */
    private String number;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getTname() {
        return tname;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
