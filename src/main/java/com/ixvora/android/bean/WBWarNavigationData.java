package com.ixvora.android.bean;

import java.util.ArrayList;

/**
 * Response wrapper: the tab keys of a competition in data; code and message come from WBBaseMode.
 */
public class WBWarNavigationData extends WBBaseMode {

    private ArrayList<String> data;

    public ArrayList<String> getData() {
        return data;
    }

    public void setData(ArrayList<String> data) {
        this.data = data;
    }
}
