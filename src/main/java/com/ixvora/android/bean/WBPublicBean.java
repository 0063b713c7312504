/*
 * Holds one shared lookup item and is serializable. The selected flag lives on the instance, so
 * one instance shared by two lists shares its selection as well.
 */
package com.ixvora.android.bean;

import java.io.Serializable;

/**
 * 公共数据项 (地区、年龄段、球衣颜色、球队风格、运动位置): id、名称, 颜色项另有 color ("#RRGGBB")。
 */
public class WBPublicBean implements Serializable {
    private String id;
    private String name;
    private String color;
    /** 列表中是否选中, 仅本地使用 */
    private boolean selected;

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

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * Defaults to false for a new instance, as every Java boolean field does.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
