/*
 * Response envelope whose data field holds the WBCompetitionCity returned for a city-id request.
 */
package com.ixvora.android.bean;

/**
 * 根据CityId请求的Data
 */
public class WBCompetitionCityData extends WBBaseMode {
    /**
     * 赛事城市
     */
    private WBCompetitionCity data;

    public WBCompetitionCity getData() {
        return data;
    }

    public void setData(WBCompetitionCity data) {
        this.data = data;
    }
}
