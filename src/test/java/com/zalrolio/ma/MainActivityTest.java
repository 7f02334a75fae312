/*
 * Robolectric tests of how MainActivity starts up. A plain launch holds an AdView banner and
 * starts nothing until the main looper runs. After that it opens FaceFilterActivity with the extra
 * "key" set to "key" and finishes. A launch with that extra sends a home-screen intent on its
 * first resume but not on a later one, and a plain launch never sends it.
 */
package com.zalrolio.ma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void launchShowsSplashThenOpensFaceScreenWhenTheAdAnswers() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create().start().resume();
        MainActivity activity = controller.get();
        assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
        // No activity starts yet, because the interstitial's no-fill answer is still waiting on
        // the main looper.
        assertNull(shadowOf(app).getNextStartedActivity());

        // Running the queued work delivers the failed-load callback, and that callback is what
        // starts the face screen.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(FaceFilterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("key", next.getStringExtra("key"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resumeWithKeySendsHomeOnceAndWithoutKeyStays() {
        Intent withKey = new Intent(app, MainActivity.class).putExtra("key", "key");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, withKey).create().start().resume();

        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        // Comparing the whole flags value proves that NEW_TASK is the only flag set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags());

        controller.pause().resume();
        // getNextStartedActivity takes the intent it returns off the queue, so null here means the
        // second resume started nothing.
        assertNull(shadowOf(app).getNextStartedActivity());

        Robolectric.buildActivity(MainActivity.class).create().start().resume();
        // This activity has no extra, and its looper work has not run, so nothing is started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
