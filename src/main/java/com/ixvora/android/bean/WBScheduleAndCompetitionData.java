/*
 * Response envelope whose data field is a list of WBScheduleAndCompetitionList items, kept in the
 * order received.
 */
package com.ixvora.android.bean;

import java.util.List;

public class WBScheduleAndCompetitionData extends WBBaseMode {
    private List<WBScheduleAndCompetitionList> data;

    public List<WBScheduleAndCompetitionList> getData() {
        return data;
    }

    public void setData(List<WBScheduleAndCompetitionList> data) {
        this.data = data;
    }
}
