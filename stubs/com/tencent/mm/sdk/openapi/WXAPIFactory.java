package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;

/**
 * Stand-in for the WeChat SDK, which can't be had here; WeChat itself is not rebuilt. Each
 * request is written to the log instead of reaching WeChat, and WeChat's answer is read from an
 * intent extra, IWXAPI.EXTRA_ERR_CODE.
 */
public class WXAPIFactory {
    private static final String TAG = "WXAPI";

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                Log.i(TAG, "registerApp " + id);
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                // Only a SendMessageToWX.Req with a webpage and a thumbnail works; the real
                // sendReq accepts other requests, which throw here.
                SendMessageToWX.Req send = (SendMessageToWX.Req) req;
                WXMediaMessage message = send.message;
                Log.i(TAG, "sendReq scene=" + send.scene + " url=" + message.mediaObject.webpageUrl
                        + " title=" + message.title + " description=" + message.description
                        + " thumb=" + message.thumbData.length + " bytes");
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (!intent.hasExtra(EXTRA_ERR_CODE)) {
                    return false;
                }
                BaseResp resp = new BaseResp();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
