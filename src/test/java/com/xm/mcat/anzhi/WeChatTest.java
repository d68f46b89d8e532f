/*
 * Robolectric tests of both directions of the WeChat share. WxShare must send one webpage request,
 * which the WXAPIFactory stub logs. An answer intent to WXEntryActivity must reach Unity's
 * RechargeManager and close the activity.
 */
package com.xm.mcat.anzhi;

import static com.xm.mcat.anzhi.StartGame.controller;
import static com.xm.mcat.anzhi.StartGame.launch;
import static com.xm.mcat.anzhi.StartGame.logs;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.tencent.mm.sdk.openapi.IWXAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class WeChatTest {
    @Test
    public void shareSendsTheGamesWebpageToTheTimeline() throws Exception {
        UnityPlayerNativeActivity activity = (UnityPlayerNativeActivity) launch("46000").get();
        ShadowLog.clear();
        // Argument 1 comes out as scene=1 in the request.
        activity.WxShare(1);
        // The request is checked only after main-looper work has run.
        shadowOf(Looper.getMainLooper()).idle();
        String text = "小萌喵快快来，打小泡泡Hi起来！我在玩《泡泡龙萌猫大作战》，快来跟我一起玩吧！";
        List<String> sent = logs("WXAPI");
        assertEquals(1, sent.size());
        // Title and description are the same text. Pattern.quote keeps its punctuation literal,
        // and the group captures the thumbnail's byte count.
        Matcher request = Pattern.compile("sendReq scene=1 url=http://www.game-studio.example/share/index.html title="
                + Pattern.quote(text) + " description=" + Pattern.quote(text) + " thumb=(\\d+) bytes").matcher(sent.get(0));
        assertTrue(sent.get(0), request.matches());
        assertTrue(Integer.parseInt(request.group(1)) > 0);
    }

    @Test
    public void weChatsAnswerReachesUnity() throws Exception {
        // An explicit intent carrying error code 0 in the extra the WeChat stub reads, as WeChat
        // would send it.
        Intent answer = new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.xm.mcat.anzhi.wxapi.WXEntryActivity")
                .putExtra(IWXAPI.EXTRA_ERR_CODE, 0);
        // Only create is needed, because onCreate handles the intent and finishes.
        Activity entry = controller(answer).create().get();
        assertEquals(asList("RechargeManager.WxShareSuccess 0"), logs("UnityPlayer"));
        assertTrue(entry.isFinishing());
    }
}
