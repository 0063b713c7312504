package com.ixvora.android.datastruts;

/**
 * Row type (ITEM, ONE or SECTION) paired with its payload object; neither field can change after
 * construction.
 */
public class WBBaseGroupItem {

    public static final int ONE = 1;
    public static final int ITEM = 0;
    public static final int SECTION = 2;

    /**
     * The type of item
     */
    public final int type;

    /**
     * The object of the item
     */
    public final Object object;

    public WBBaseGroupItem(int type, Object obj) {
        this.type = type;
        this.object = obj;
    }

}
