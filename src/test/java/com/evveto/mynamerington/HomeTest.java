/*
 * Robolectric tests of the way into the app. They check that the launcher intent resolves to
 * StartingActivity, that its Start button opens HomePage, that each of HomePage's four buttons
 * starts its own screen, and that a back press there returns to StartingActivity. Every check
 * reads the next intent the activity started, through the next helper.
 */
package com.evveto.mynamerington;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.evveto.mynamerington.mynameringtonemaker.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void launcherIsStartingActivityAndStartOpensHomePage() {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher is resolved from the package manager, not from an activity started during
        // the test.
        assertEquals(StartingActivity.class.getName(),
                context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent().getClassName());

        StartingActivity start = Robolectric.buildActivity(StartingActivity.class).setup().get();
        start.findViewById(R.id.start).performClick();
        assertEquals(HomePage.class.getName(), next(start));
    }

    @Test
    public void homePageButtonsOpenTheFourPartsAndBackOpensStartingActivity() {
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();

        // The two Facebook buttons go on only when the interstitial reports its error.
        home.findViewById(R.id.btnDJRington).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        // Running the tasks queued on the main looper lets the delayed start go through.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HomeActivity.class.getName(), next(home));

        home.findViewById(R.id.btnDJMixer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The unqualified MainActivity is the mixer in this package. The cutter's class of the
        // same name is written out in full just below.
        assertEquals(MainActivity.class.getName(), next(home));

        home.findViewById(R.id.btnMPCutter).performClick();
        assertEquals(com.evveto.mynamerington.Mp3cutter.MainActivity.class.getName(), next(home));

        home.findViewById(R.id.btnMyCreation).performClick();
        assertEquals(FirstActivity.class.getName(), next(home));

        home.onBackPressed();
        assertEquals(StartingActivity.class.getName(), next(home));
    }

    private static String next(Activity activity) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each call sees the
        // start that followed the one before.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }
}
