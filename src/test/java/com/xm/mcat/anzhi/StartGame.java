/*
 * Test helpers that launch the game's activity under Robolectric. launch sets the SIM operator,
 * resolves the package's launcher intent and drives the activity to resumed. controller builds
 * whichever activity the manifest maps an intent to, and logs reads back what the stubs logged
 * under one tag.
 */
package com.xm.mcat.anzhi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Starts the game as Android would: the manifest's launcher activity, with the SIM operator given
 * by -Doperator (46000 when unset), and its log on the console. Run: mvn test -Dtest=StartGame
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
    /** Builds the activity that the manifest declares for the intent. */
    static ActivityController<? extends Activity> controller(Intent intent) throws ClassNotFoundException {
        // resolveActivity gives null when no manifest activity matches, and Class.forName needs
        // the class on the test classpath.
        String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent);
    }

    /** Starts and resumes the manifest's launcher activity on a SIM of the given operator. */
    static ActivityController<? extends Activity> launch(String operator) throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // Set before the activity is built, so it sees this operator when it starts; null leaves
        // no operator.
        shadowOf(context.getSystemService(TelephonyManager.class)).setSimOperator(operator);
        // setup runs create, start, postCreate, resume and visible.
        return controller(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())).setup();
    }

    /** The messages logged under the tag since the log was last cleared. */
    static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void start() throws Exception {
        // Robolectric's log then goes to standard output as well as being kept for the tests.
        ShadowLog.stream = System.out;
        launch(System.getProperty("operator", "46000"));
    }
}
