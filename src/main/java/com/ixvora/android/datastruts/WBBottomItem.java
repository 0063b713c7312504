/*
 * Public string fields describing one bottom item, with no logic or validation.
 */
package com.ixvora.android.datastruts;

public class WBBottomItem {
    public String id;
    public String title;
    public String fragment;
    public String tag;
    public String bgsrc;
    public String data;
}
