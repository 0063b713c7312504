/*
 * Holds one province id, name and city list. getCityNames builds a fresh list of names from that
 * city list on every call.
 */
package com.ixvora.android.bean;

import java.util.ArrayList;

/**
 * A province with its cities, as parsed from the locations file.
 */
public class WBProvinces {
    private String id;
    private String name;
    private ArrayList<WBCitys> citys;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<WBCitys> getCitys() {
        return citys;
    }

    public void setCitys(ArrayList<WBCitys> citys) {
        this.citys = citys;
    }

    /**
     * 获得市级级别List, 与 citys 顺序一致
     *
     * @return
     */
    public ArrayList<String> getCityNames() {
        ArrayList<String> list = new ArrayList<>();
        // Throws NullPointerException when citys was never set, and an empty city list gives an
        // empty result. For cities named A and B it returns [A, B], and a city with a null name
        // adds a null entry.
        for (int i = 0; i < this.citys.size(); i++) {
            list.add(citys.get(i).getName());
        }
        return list;
    }

    /**
     * 选择器上显示的文字
     */
    public String getPickerViewText() {
        return name;
    }
}
