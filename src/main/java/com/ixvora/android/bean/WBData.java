package com.ixvora.android.bean;

/**
 * 通用返回: data 为任意值 (数字读作 Double, 布尔读作 Boolean, 字符串读作 String)。
 */
public class WBData extends WBBaseMode {
    private Object data;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
