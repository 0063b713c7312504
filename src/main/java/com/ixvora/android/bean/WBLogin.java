/*
 * Holds an access token, a user id and the token lifetime as three fields with plain accessors.
 */
package com.ixvora.android.bean;

/**
 * 登录 (注册、重置密码、刷新 token) 返回的数据。
 */
public class WBLogin {
    private String access_token;
    private String uid;
    /** 有效期, 单位秒 */
    private long expires_in;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Returns seconds, not milliseconds: 7200 means 7,200,000 ms when set against
     * System.currentTimeMillis().
     */
    public long getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(long expires_in) {
        this.expires_in = expires_in;
    }
}
