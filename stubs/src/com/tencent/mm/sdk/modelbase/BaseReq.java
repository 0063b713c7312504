/* Stand-in for the WeChat SDK's base of requests. */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
