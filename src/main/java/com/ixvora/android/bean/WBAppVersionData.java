/*
 * Response envelope that carries the WBAppVersion payload alongside the common WBBaseMode fields.
 */
package com.ixvora.android.bean;

import com.ixvora.android.uploadversion.WBAppVersion;

public class WBAppVersionData extends WBBaseMode {

    private WBAppVersion data;

    public WBAppVersion getData() {
        return this.data;
    }

    public void setData(WBAppVersion data) {
        this.data = data;
    }
}
