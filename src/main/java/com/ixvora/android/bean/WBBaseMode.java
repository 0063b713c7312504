/*
 * Superclass of response beans such as WBData, which inherit both fields with their plain
 * accessors; ec is 0 until set.
 */
package com.ixvora.android.bean;

/**
 * 所有接口返回的公共部分: ec 返回码, em 返回信息。
 */
public class WBBaseMode {
    private int ec;
    private String em;

    public int getEc() {
        return ec;
    }

    public void setEc(int ec) {
        this.ec = ec;
    }

    public String getEm() {
        return em;
    }

    public void setEm(String em) {
        this.em = em;
    }
}
