/*
 * Response envelope whose data field carries a WBRefreshToken payload.
 */
package com.ixvora.android.bean;

import com.ixvora.android.handler.WBRefreshToken;

public class WBRefreshTokenData extends WBBaseMode {

    private WBRefreshToken data;

    public WBRefreshToken getData() {
        return this.data;
    }

    public void setData(WBRefreshToken data) {
        this.data = data;
    }
}
