/*
 * Holds one city with its id, its name and its list of districts.
 */
package com.ixvora.android.bean;

import java.util.ArrayList;

public class WBCitys {
    private String id;
    private String name;
    private ArrayList<WBDistricts> districts;

    public ArrayList<WBDistricts> getDistricts() {
        return districts;
    }

    public void setDistricts(ArrayList<WBDistricts> districts) {
        this.districts = districts;
    }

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

    /**
     * 获得县级级别List
     *
     * @return
     */
    public ArrayList<String> getDistrictNames() {
        // Builds a new list of district names in the same order as districts; districts must be
        // non-null before calling, and an empty list gives an empty result.
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < this.districts.size(); i++) {
            list.add(districts.get(i).getName());
        }
        return list;
    }

    @Override
    public String toString() {
        return "WBCitys{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", districts=" + districts +
                '}';
    }
}
