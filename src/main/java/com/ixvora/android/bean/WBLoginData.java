/*
 * Response envelope whose data field carries the WBLogin payload.
 */
package com.ixvora.android.bean;

/* 登录返回的数据
 */

public class WBLoginData extends WBBaseMode {
    private WBLogin data;

    public WBLogin getData() {
        return data;
    }

    public void setData(WBLogin data) {
        this.data = data;
    }


}
