/*
 * Wraps a province list, and the getter returns the stored list itself, so edits to it change this
 * object.
 */
package com.ixvora.android.bean;

import java.util.ArrayList;

/**
 * 城市文件 (R.raw.locations_new) 的一项: 省份列表。
 */
public class WBLoction {
    private ArrayList<WBProvinces> provinces;

    public ArrayList<WBProvinces> getProvinces() {
        return provinces;
    }

    public void setProvinces(ArrayList<WBProvinces> provinces) {
        this.provinces = provinces;
    }
}
