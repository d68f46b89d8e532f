/*
 * WeChat's answer arrives as this activity's launch intent. onCreate hands that intent to a WeChat
 * API built for UnityPlayerNativeActivity.WxAppID, which calls back onResp, and onResp passes the
 * error code on to UnityPlayerNativeActivity.WxCallBack.
 */
package com.xm.mcat.anzhi.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.xm.mcat.anzhi.UnityPlayerNativeActivity;

/**
 * WeChat starts this activity with its answer to a share. The answer's code goes to Unity.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, UnityPlayerNativeActivity.WXAppID).handleIntent(getIntent(), this);
        // Finishing inside onCreate means the activity never shows a screen; WeChatTest checks
        // isFinishing.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        UnityPlayerNativeActivity.WxCallBack(resp.errCode);
    }
}
