/*
 * Robolectric tests that launch the game's launcher activity through StartGame with a chosen SIM
 * operator code, then check what the stubs logged. They cover which billing SDK was initialised,
 * which billing path GetSdkVersion names, which lifecycle calls reach the UnityPlayer stub and
 * whether input events are injected into it. Each check reads log lines by tag, so the log is
 * cleared just before the step being measured.
 */
package com.xm.mcat.anzhi;

import static com.xm.mcat.anzhi.StartGame.launch;
import static com.xm.mcat.anzhi.StartGame.logs;
import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    /**
     * Joins the init lines of the three billing stubs, so a single entry shows that exactly one
     * SDK was initialised.
     */
    private static List<String> sdkInits() {
        List<String> inits = logs("EgamePay");
        inits.addAll(logs("Unipay"));
        inits.addAll(logs("GameInterface"));
        return inits;
    }

    @Test
    public void startShowsUnityFullScreenAndInitialisesTheOperatorsSdk() throws Exception {
        // Each case is an operator code and the one init line expected: 46003 initialises
        // EgamePay, 46001 initialises Unipay with mode 0, and both 46000 and the unlisted 46099
        // initialise the China Mobile GameInterface.
        String[][] cases = {{"46003", "init"}, {"46001", "initSDK 0"}, {"46000", "initializeApp"}, {"46099", "initializeApp"}};
        for (String[] c : cases) {
            ShadowLog.clear();
            UnityPlayerNativeActivity activity = (UnityPlayerNativeActivity) launch(c[0]).get();
            assertTrue(activity.isResumed());
            assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer);
            assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
            assertEquals(c[0], asList(c[1]), sdkInits());
        }
        ShadowLog.clear();
        // With no SIM operator set, no billing SDK is initialised at all.
        launch(null);
        assertEquals(emptyList(), sdkInits());
    }

    @Test
    public void getSdkVersionNamesTheBillingPath() throws Exception {
        // 46099 and a missing operator both fall back to the same path as 46000.
        String[][] cases = {{"46003", "ai"}, {"46001", "wo"}, {"46000", "he"}, {"46099", "he"}, {null, "he"}};
        for (String[] c : cases) {
            assertEquals(c[0], c[1], ((UnityPlayerNativeActivity) launch(c[0]).get()).GetSdkVersion());
        }
    }

    @Test
    public void lifecycleReachesUnity() throws Exception {
        ActivityController<?> controller = launch("46000");
        // Cleared after launch so that the resume done by setup isn't counted among the five lines
        // below.
        ShadowLog.clear();
        Configuration landscape = new Configuration(controller.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Each step should reach Unity once, in order: pause, resume, configurationChanged,
        // windowFocusChanged, and quit from destroy.
        controller.pause().resume().configurationChange(landscape).windowFocusChanged(false).destroy();
        List<String> unity = logs("UnityPlayer");
        assertEquals(5, unity.size());
        assertEquals(asList("pause", "resume"), unity.subList(0, 2));
        // Configuration.toString writes a landscape orientation as land.
        assertTrue(unity.get(2), unity.get(2).startsWith("configurationChanged") && unity.get(2).contains("land"));
        assertEquals(asList("windowFocusChanged false", "quit"), unity.subList(3, 5));
    }

    @Test
    public void inputGoesToUnityAndItsAnswerIsReturned() throws Exception {
        UnityPlayerNativeActivity activity = (UnityPlayerNativeActivity) launch("46000").get();
        ShadowLog.clear();
        long now = SystemClock.uptimeMillis();
        // A scroll from a mouse source goes through dispatchGenericMotionEvent, not the touch
        // path.
        MotionEvent motion = MotionEvent.obtain(now, now, MotionEvent.ACTION_SCROLL, 1, 1, 0);
        motion.setSource(InputDevice.SOURCE_MOUSE);
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)));
        // This constructor makes an ACTION_MULTIPLE key event carrying the characters ab.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(now, "ab", 0, 0)));
        assertTrue(activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        assertTrue(activity.dispatchGenericMotionEvent(motion));
        List<String> unity = logs("UnityPlayer");
        // Five dispatches give five injectEvent lines, so each event reaches Unity once and its
        // true answer is returned.
        assertEquals(unity.toString(), 5, unity.size());
        for (String line : unity) {
            assertTrue(line, line.startsWith("injectEvent"));
        }
    }
}
