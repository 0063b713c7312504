/*
 * Response envelope whose data field is a list of WBCompetitionScreen items; the list is null when
 * the response has no data.
 */
package com.ixvora.android.bean;

import java.util.List;

/**
 * 赛事城市比赛类型
 */

public class WBCompetitionScreenData extends WBBaseMode {
    private List<WBCompetitionScreen> data;

    public List<WBCompetitionScreen> getData() {
        return data;
    }

    public void setData(List<WBCompetitionScreen> data) {
        this.data = data;
    }
}
