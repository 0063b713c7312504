package com.ixvora.android.datastruts;

/**
 * One competition area of the area popup: its id (sent as cid), its name and whether it is the
 * picked one.
 */
public class WBWarAreaItem {

    private String id;
    private String name;
    private boolean selected;

    public WBWarAreaItem(String id, String name, boolean selected) {
        this.id = id;
        this.name = name;
        this.selected = selected;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
