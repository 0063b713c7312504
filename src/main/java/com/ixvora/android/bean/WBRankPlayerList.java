/*
 * Holds three player leaderboards of WBRankPlayerBean: one for score, one for rebounds and one for
 * assists.
 */
package com.ixvora.android.bean;

import java.util.List;

public class WBRankPlayerList {

    /**
     * Each list keeps the order it was received in, because nothing here sorts it; each is null if
     * absent from the parsed data.
     */
    private List<WBRankPlayerBean> score;

    private List<WBRankPlayerBean> rebound;

    private List<WBRankPlayerBean> assists;

    public List<WBRankPlayerBean> getScore() {
        return score;
    }

    public void setScore(List<WBRankPlayerBean> score) {
        this.score = score;
    }

    public List<WBRankPlayerBean> getRebound() {
        return rebound;
    }

    public void setRebound(List<WBRankPlayerBean> rebound) {
        this.rebound = rebound;
    }

    public List<WBRankPlayerBean> getAssists() {
        return assists;
    }

    public void setAssists(List<WBRankPlayerBean> assists) {
        this.assists = assists;
    }

}
