/*
 * Holds one district as four text fields with plain accessors, and implements Serializable so an
 * instance can be written with Java serialization. Both the picker text and toString read from
 * these same fields.
 */
package com.ixvora.android.bean;

import java.io.Serializable;

/**
 * A district; it carries its own city and province ids, which are sent as did, cid and pid.
 */
public class WBDistricts implements Serializable {
    private String id;
    private String name;
    private String cityId;
    private String provinceId;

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

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    /**
     * 选择器上显示的文字
     */
    public String getPickerViewText() {
        // Returns the name unchanged, so a district whose name was never set gives null picker
        // text.
        return name;
    }

    @Override
    public String toString() {
        // Wraps each value in single quotes, so a field that was never set prints as the text
        // null, e.g. id='null'.
        return "WBDistricts{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", cityId='" + cityId + '\'' +
                ", provinceId='" + provinceId + '\'' +
                '}';
    }
}
