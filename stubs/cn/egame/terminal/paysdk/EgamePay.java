package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for China Telecom's billing SDK, which can't be had here. It bills nothing: every
 * payment is answered as failed, unless a test sets another answer.
 */
public class EgamePay {
    private static final String TAG = "EgamePay";

    /** How pay answers: 0 success, -1 cancel, any other value failed with that error code. */
    public static int result = -2;

    public static void init(Activity activity) {
        Log.i(TAG, "init");
    }

    /**
     * Answers at once from result, where the real SDK first shows its payment screen.
     */
    public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
        Log.i(TAG, "pay " + params);
        if (result == 0) {
            listener.paySuccess(params);
        } else if (result == -1) {
            listener.payCancel(params);
        } else {
            listener.payFailed(params, result);
        }
    }
}
