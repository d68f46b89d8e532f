package com.tencent.mm.sdk.modelbase;

/** Part of the stand-in for the WeChat SDK (see openapi.WXAPIFactory): WeChat's answer. */
public class BaseResp {
    public int errCode;
}
