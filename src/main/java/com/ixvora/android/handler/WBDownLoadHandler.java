package com.ixvora.android.handler;

import com.telvanex.httpbase.IDownCallBack;
import com.telvanex.utils.LogUtils;

import java.io.File;

/**
 * Download callback whose target URL is given at construction and returned by getUrl. The savePath
 * is handed to IDownCallBack as the destination.
 */
public abstract class WBDownLoadHandler extends IDownCallBack {

    private String url;

    public WBDownLoadHandler(File savePath, String url) {
        // 参数file是下载文件要保存的路径，并非要下载的文件
        super(savePath);
        LogUtils.e("url=====================>" + url);
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }
}
