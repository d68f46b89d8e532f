/*
 * Robolectric tests of PayGoods for each operator. A billing stub is set to answer a given way and
 * the item is bought. The test then checks three things: the billing code or alias the stub
 * received, the result code sent to Unity's RechargeManager, and the toast shown.
 */
package com.xm.mcat.anzhi;

import static com.xm.mcat.anzhi.StartGame.launch;
import static com.xm.mcat.anzhi.StartGame.logs;
import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;
import com.unicom.dcLoader.Utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    /**
     * How the UnityPlayer stub logs a call to RechargeManager.PayResultSuccessMethod; the result
     * code follows the space.
     */
    private static final String PAY_RESULT = "RechargeManager.PayResultSuccessMethod ";

    /**
     * Puts every stub back to its failing default, since the answers are static fields and a
     * changed one would leak into the next test.
     */
    @After
    public void unpaid() {
        GameInterface.result = 2;
        GameInterface.activated = false;
        EgamePay.result = -2;
        Utils.flag = 2;
    }

    /** Buys the item as Unity does and returns what reached Unity. */
    private static List<String> pay(UnityPlayerNativeActivity activity, int item) {
        ShadowLog.clear();
        activity.PayGoods(item);
        // Runs whatever the purchase posted to the main looper, so the results and toasts are in
        // before the log is read.
        shadowOf(Looper.getMainLooper()).idle();
        return logs("UnityPlayer");
    }

    @Test
    public void chinaMobileBillsTheItemsCodeAndReportsEachOutcome() throws Exception {
        for (String operator : asList("46000", "46099")) {
            UnityPlayerNativeActivity activity = (UnityPlayerNativeActivity) launch(operator).get();
            // Each row is a GameInterface result, the code sent to Unity and the toast: 1 reports
            // 1, 0 reports 2, 2 reports 3.
            String[][] outcomes = {{"2", "3", " 失败！"}, {"1", "1", "成功"}, {"0", "2", " 取消！"}};
            for (String[] o : outcomes) {
                GameInterface.result = Integer.parseInt(o[0]);
                assertEquals(operator, asList(PAY_RESULT + o[1]), pay(activity, 10));
                assertEquals(asList("doBilling 005"), logs("GameInterface"));
                assertEquals(o[2], ShadowToast.getTextOfLatestToast());
            }
            // Item 99 has no code, so an empty billing index is sent.
            pay(activity, 99);
            assertEquals(asList("doBilling "), logs("GameInterface"));
        }
    }

    @Test
    public void chinaMobileBillsTheGameOnlyUntilItIsBought() throws Exception {
        for (String operator : asList("46000", "46099")) {
            UnityPlayerNativeActivity activity = (UnityPlayerNativeActivity) launch(operator).get();
            GameInterface.activated = false;
            // While the game is not yet bought, item 1 bills code 001, and the stub's default
            // failure reports 3.
            assertEquals(asList(PAY_RESULT + "3"), pay(activity, 1));
            assertEquals(asList("doBilling 001"), logs("GameInterface"));
            GameInterface.activated = true;
            // Once the game is bought, nothing is billed or reported and only a toast is shown.
            assertEquals(emptyList(), pay(activity, 1));
            assertEquals(emptyList(), logs("GameInterface"));
            assertEquals("已购买游戏", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void chinaTelecomPaysTheItemsAliasAndReportsEachOutcome() throws Exception {
        UnityPlayerNativeActivity activity = (UnityPlayerNativeActivity) launch("46003").get();
        // Item 50 maps to alias TOOL14; this pay uses the default -2 answer.
        pay(activity, 50);
        assertEquals(asList("pay {toolsAlias=TOOL14}"), logs("EgamePay"));
        // Each row is an EgamePay result, the code sent to Unity and the toast: failure -2 reports
        // 3, success 0 reports 1, cancel -1 reports 2.
        String[][] outcomes = {{"-2", "3", "购买失败"}, {"0", "1", "购买成功"}, {"-1", "2", "取消购买"}};
        for (String[] o : outcomes) {
            EgamePay.result = Integer.parseInt(o[0]);
            assertEquals(asList(PAY_RESULT + o[1]), pay(activity, 15));
            assertEquals(asList("pay {toolsAlias=TOOL1}"), logs("EgamePay"));
            assertEquals(o[2], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void chinaUnicomPaysTheItemsCodeAndReportsEachFlag() throws Exception {
        UnityPlayerNativeActivity activity = (UnityPlayerNativeActivity) launch("46001").get();
        // Each row is a Unipay flag and the code Unity should get: 2 and 6 give 3, 9 and 15 give
        // 1, 3 gives 2.
        int[][] flags = {{2, 3}, {9, 1}, {15, 1}, {3, 2}, {6, 3}};
        for (int[] f : flags) {
            Utils.flag = f[0];
            assertEquals("flag " + f[0], asList(PAY_RESULT + f[1]), pay(activity, 13));
            assertEquals(asList("pay 008"), logs("Unipay"));
        }
        Utils.flag = 1;
        // Flag 1 sends nothing to Unity.
        assertEquals(emptyList(), pay(activity, 13));
    }
}
