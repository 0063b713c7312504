package com.ixvora.android.datastruts;

/**
 * Row type (ITEM, ONE or SECTION) paired with a text; neither field can change after construction.
 */
public class WBTestItem {

    public static final int ONE = 1;
    public static final int ITEM = 0;
    public static final int SECTION = 2;

    /**
     * The type of item
     */
    public final int type;

    /**
     * The text of the item
     */
    public final String text;

    public WBTestItem(int type, String text) {
        this.type = type;
        this.text = text;
    }

}
