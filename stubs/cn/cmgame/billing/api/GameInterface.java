package cn.cmgame.billing.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for China Mobile's billing SDK, which can't be had here. It bills nothing: every
 * purchase is answered as failed and the game as not bought, unless a test sets another answer.
 */
public class GameInterface {
    private static final String TAG = "GameInterface";

    /** The result that doBilling answers with: 1 success, 2 failure, others cancel. */
    public static int result = 2;
    /** What getActivateFlag answers: whether the game is bought. */
    public static boolean activated = false;

    public interface IPayCallback {
        void onResult(int resultCode, String billingIndex, Object obj);
    }

    public static void initializeApp(Activity activity) {
        Log.i(TAG, "initializeApp");
    }

    public static boolean getActivateFlag(String billingIndex) {
        return activated;
    }

    /**
     * Answers at once, ignoring useSms, isRepeated and cpParam, where the real SDK first shows its
     * payment screen.
     */
    public static void doBilling(Context context, boolean useSms, boolean isRepeated, String billingIndex,
                                 String cpParam, IPayCallback callback) {
        Log.i(TAG, "doBilling " + billingIndex);
        callback.onResult(result, billingIndex, null);
    }
}
