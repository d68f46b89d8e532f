package com.tencent.mm.sdk.modelbase;

/** Part of the stand-in for the WeChat SDK (see openapi.WXAPIFactory): a request to WeChat. */
public abstract class BaseReq {
    public String transaction;
}
