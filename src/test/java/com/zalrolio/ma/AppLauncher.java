/*
 * Walks the app the way the platform would, one started activity at a time. Each pass turns the
 * latest intent into either a camera permission answer or a newly built activity, drains the main
 * looper so that posted work runs, saves a screenshot, and then takes whatever the app started
 * next. The walk ends when the app starts nothing more. The extra-key constants are shared with
 * FaceFilterActivityTest so that its permission answers match.
 */
package com.zalrolio.ma;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.Arrays;

/**
 * Starts the app on Robolectric as a phone would, doing Android's part only: launches
 * MainActivity from the home screen, lets posted answers arrive, starts each activity the app
 * asks for, grants the camera when asked, and writes a PNG of each screen into target/.
 * Run by the README's start command; it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    /**
     * These are the platform's permission request keys; the answer must use the same keys so the
     * activity reads it back as a permissions result.
     */
    private static final String PERMISSION_REQUEST = "android.content.pm.action.REQUEST_PERMISSIONS";
    static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    static final String PERMISSION_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, MainActivity.class);
        ActivityController<? extends Activity> controller = null;
        // Each pass consumes exactly one started intent; getNextStartedActivity returns null when
        // the queue is empty, and that ends the loop.
        while (intent != null) {
            if (PERMISSION_REQUEST.equals(intent.getAction())) {
                // The permission dialog: the user grants the camera; the closing dialog resumes the screen.
                String[] names = intent.getStringArrayExtra(PERMISSION_NAMES);
                // Only a request that names the camera is answered; any other request gets no
                // answer, and the loop moves on.
                if (Arrays.asList(names).contains(Manifest.permission.CAMERA)) {
                    // Pausing first matches the real order, in which the permission dialog covers
                    // the activity before its result arrives.
                    controller.pause();
                    // The grant is made before the answer, so the activity's later permission
                    // checks agree with what it is told.
                    shadowOf(app).grantPermissions(names);
                    Intent answer = new Intent().putExtra(PERMISSION_NAMES, names)
                            .putExtra(PERMISSION_RESULTS, new int[names.length]); // all PERMISSION_GRANTED
                    shadowOf(controller.get()).receiveResult(intent, Activity.RESULT_OK, answer);
                    controller.resume();
                }
            } else if (intent.getComponent() != null && app.getPackageName().equals(intent.getComponent().getPackageName())) {
                Class<? extends Activity> type =
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                // setup runs create, start, postCreate, resume and visible, so the new screen is
                // laid out before its screenshot is taken.
                controller = Robolectric.buildActivity(type, intent).setup();
                System.out.println("Reached " + type.getSimpleName());
            }
            // Runs the work posted to the main thread, so the activity can start its next screen
            // before the queue is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (controller != null) {
                // The screenshot is always of the most recently built activity, even after a
                // permission answer.
                screenshot(controller.get());
            }
            intent = shadowOf(app).getNextStartedActivity();
        }
    }

    private static void screenshot(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Relies on the decor view having been laid out; a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String name = activity.getClass().getSimpleName();
        // The target directory must already exist or FileOutputStream throws; each activity class
        // overwrites its own file.
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
