/*
 * Targets the token-refresh endpoint but adds no params and does not parse the reply; success only
 * forwards to the base class.
 */
package com.ixvora.android.handler;

import com.ixvora.android.config.WBConnectUrl;

public abstract class WBRefreshToken extends WBBaseHandler {



    @Override
    public String getUrl() {
        return WBConnectUrl.AUTH_REFRESH_TOKEN;
    }

    @Override
    public void success(int statusCode, String responseString) {
        super.success(statusCode, responseString);

    }


}
