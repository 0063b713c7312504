package com.ixvora.android.datastruts;

/**
 * One season of the season popup: its label ("2016 赛季") and whether it is the picked one.
 */
public class WBWarYearItem {

    private String year;
    private boolean selected;

    public WBWarYearItem(String year, boolean selected) {
        this.year = year;
        this.selected = selected;
    }

    public String getYear() {
        return year;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
