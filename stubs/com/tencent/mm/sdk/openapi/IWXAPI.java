package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/** Part of the stand-in for the WeChat SDK (see WXAPIFactory): the app's link to WeChat. */
public interface IWXAPI {
    /** The intent extra in which WeChat's answer carries its code. */
    String EXTRA_ERR_CODE = "wx_err_code";

    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
