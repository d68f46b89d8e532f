package com.tencent.mm.sdk.modelmsg;

/** Part of the stand-in for the WeChat SDK (see openapi.WXAPIFactory): a webpage to share. */
public class WXWebpageObject {
    public String webpageUrl;
}
