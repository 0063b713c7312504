/*
 * Response envelope whose data field holds the WBRankPlayerList of player rankings.
 */
package com.ixvora.android.bean;

/**
 * 查询球员排行榜返回的数据
 */

public class WBRankPlayerData extends WBBaseMode {
    WBRankPlayerList data;

    public WBRankPlayerList getData() {
        return data;
    }

    public void setData(WBRankPlayerList data) {
        this.data = data;
    }


}
