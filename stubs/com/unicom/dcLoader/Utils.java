package com.unicom.dcLoader;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for China Unicom's billing SDK, which can't be had here. It bills nothing: every
 * payment is answered with flag 2 (failed), unless a test sets another answer.
 */
public class Utils {
    private static final String TAG = "Unipay";
    private static final Utils INSTANCE = new Utils();

    /** The flag that pay answers with. */
    public static int flag = 2;

    public interface UnipayPayResultListener {
        void PayResult(String payCode, int flag, String desc);
    }

    public static Utils getInstances() {
        return INSTANCE;
    }

    public void initSDK(Context context, int mode) {
        Log.i(TAG, "initSDK " + mode);
    }

    public void pay(Context context, String payCode, UnipayPayResultListener listener) {
        Log.i(TAG, "pay " + payCode);
        // Answers at once with flag; the real SDK first shows a payment screen.
        listener.PayResult(payCode, flag, "");
    }
}
