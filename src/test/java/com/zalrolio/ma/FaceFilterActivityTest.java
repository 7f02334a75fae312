/*
 * Drives FaceFilterActivity under Robolectric with native graphics, pushing faces through
 * CameraSource.showFaces and reading real pixels off the overlay to check which mask is drawn and
 * where. Helpers work out where a mask should sit from the face box and the 480x640 portrait
 * preview, then compare that pixel with the same relative point in the mask image. Background
 * tasks wait in a paused executor, so the back button's delayed reset runs only when a test asks
 * for it. Each test opens a fresh activity through open, and tearDown destroys whichever one is
 * current.
 */
package com.zalrolio.ma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.face.Face;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceFilterActivityTest {
    /**
     * Order matters: MASKS[i] is the mask for FILTER_BUTTONS[i], and index 0 is the button with no
     * filter, which has a transparent mask.
     */
    private static final int[] FILTER_BUTTONS = {
            R.id.no_filter, R.id.cat2, R.id.dog, R.id.snap, R.id.glasses2, R.id.glasses3, R.id.glasses4,
            R.id.glasses5, R.id.mask, R.id.mask2, R.id.mask3, R.id.op, R.id.hair};
    private static final int[] MASKS = {
            R.drawable.transparent, R.drawable.cat2, R.drawable.dog, R.drawable.snap, R.drawable.ms1,
            R.drawable.mask11, R.drawable.msk3, R.drawable.msk4, R.drawable.mask2, R.drawable.msk6,
            R.drawable.mask10, R.drawable.op, R.drawable.mask9};
    /**
     * Parallel arrays: SHARE_BUTTONS[i] must open a chooser aimed at SHARE_PACKAGES[i], with a
     * title naming SHARE_NAMES[i].
     */
    private static final int[] SHARE_BUTTONS = {R.id.insta, R.id.faceb, R.id.snaps, R.id.messanger};
    private static final String[] SHARE_PACKAGES = {
            "com.instagram.android", "com.facebook.katana", "com.snapchat.android", "com.facebook.orca"};
    private static final String[] SHARE_NAMES = {"Instagram", "Facebook", "Snapchat", "Messenger"};

    private final Application app = RuntimeEnvironment.getApplication();
    // Holds the back button's five-second reset until a test lets the time pass.
    private final PausedExecutorService backgroundTasks = new PausedExecutorService();
    private ActivityController<FaceFilterActivity> controller;
    private FaceFilterActivity activity;

    @Before
    public void setUp() {
        // cameraFacingState is static, so a value left by an earlier test would carry into the
        // next one; every test starts from 0.
        FaceFilterActivity.cameraFacingState = 0;
        // AsyncTasks are queued in backgroundTasks until runAll instead of running at once.
        ShadowPausedAsyncTask.overrideExecutor(backgroundTasks);
    }

    @After
    public void tearDown() {
        // Only the last opened controller is torn down here; tests that open twice destroy the
        // first one themselves.
        controller.pause().stop().destroy();
        // Drops any task still queued, such as a pending back-press reset.
        backgroundTasks.shutdownNow();
    }

    /** Opens the screen as the app does; storage access was granted before. */
    private void open(boolean cameraGranted) {
        // Storage is always granted so that a capture can write its file; only the camera grant
        // varies.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (cameraGranted) {
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        }
        // The extra is carried through; the back test checks that MainActivity receives it.
        Intent intent = new Intent(app, FaceFilterActivity.class).putExtra("key", "key");
        // setup takes the activity to resumed and visible, so by the time open returns it has
        // dealt with the camera permission and laid out its views.
        controller = Robolectric.buildActivity(FaceFilterActivity.class, intent).setup();
        activity = controller.get();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
    }

    private static int resource(android.graphics.drawable.Drawable drawable) {
        // Robolectric records which resource a drawable was created from, so backgrounds and icons
        // are compared by resource id.
        return shadowOf(drawable).getCreatedFromResId();
    }

    /** The pending camera request (code 2) since the last call, or null. */
    private ShadowActivity.IntentForResult cameraRequest() {
        ShadowActivity.IntentForResult camera = null;
        ShadowActivity.IntentForResult request;
        // Drains every queued request and keeps the last camera one with code 2, so a later call
        // sees only newer requests.
        while ((request = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            String[] names = request.intent.getStringArrayExtra(AppLauncher.PERMISSION_NAMES);
            // Only the first permission name is checked, so a request for several permissions
            // counts when the camera comes first.
            if (request.requestCode == 2 && Manifest.permission.CAMERA.equals(names[0])) {
                camera = request;
            }
        }
        return camera;
    }

    /** The user answers the camera request; the permission screen closes and this one resumes. */
    private void answerCamera(Intent answer) {
        // Throws NullPointerException if no camera request is pending, so callers must make sure
        // the screen asked first.
        ShadowActivity.IntentForResult request = cameraRequest();
        // Pausing before the result and resuming after it matches how the platform delivers a
        // result while the permission screen sits on top.
        controller.pause();
        // A null answer carries no results, which the activity takes as an interrupted request.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, answer);
        controller.resume();
    }

    private static Intent cameraAnswer(int result) {
        // Uses the permission result keys, so the activity reads this as a one-entry permissions
        // result.
        return new Intent().putExtra(AppLauncher.PERMISSION_NAMES, new String[]{Manifest.permission.CAMERA})
                .putExtra(AppLauncher.PERMISSION_RESULTS, new int[]{result});
    }

    private static Face face(int id, float x, float y) {
        // A 200x200 face whose top-left corner is at (x, y) in preview coordinates.
        return new Face(id, new PointF(x, y), 200, 200);
    }

    /**
     * A point inside the mask that MaskGraphic draws for the face (a 200 wide face in the 480x640
     * portrait preview, centred on it), in overlay coordinates: half across the mask and a fifth down.
     */
    private float[] maskPoint(Face face, boolean mirrored) {
        View overlay = view(R.id.faceOverlay);
        // Preview-to-overlay scales, the same ratios GraphicOverlay computes for a 480x640
        // preview.
        float sx = overlay.getWidth() / 480f;
        float sy = overlay.getHeight() / 640f;
        // The face centre across: 40 + 100 = 140 preview units for the usual face, then scaled by
        // sx.
        float centreX = (face.getPosition().x + face.getWidth() / 2) * sx;
        if (mirrored) {
            // Front camera mirroring, as in GraphicOverlay.translateX: on a 960 wide overlay, 280
            // becomes 680.
            centreX = overlay.getWidth() - centreX;
        }
        // The mask's height is 110/160 of the face width, so a 200 wide face gets a mask about 137
        // preview units high before scaling.
        float height = sy * (110 * face.getWidth() / 160);
        // The mask is centred vertically on the face, so its top is the face centre (200 for a
        // face at y 100) minus half the mask height.
        float top = (face.getPosition().y + face.getHeight() / 2) * sy - height / 2;
        // Samples a fifth of the way down the mask, the same relative point maskColour takes in
        // the image, so a correctly placed mask gives the same colour at both.
        return new float[]{centreX, top + height / 5};
    }

    /** The colour of a mask image at the same point: half across, a fifth down. */
    private int maskColour(int mask) {
        // Only the relative point is compared, so the mask's drawn size need not match the image's
        // size.
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), mask);
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 5);
    }

    private int overlayPixel(float[] point) {
        // Renders the overlay as it stands now; the int cast truncates the point to the pixel it
        // falls in.
        return ViewCapture.captureView(view(R.id.faceOverlay)).getPixel((int) point[0], (int) point[1]);
    }

    private static Bitmap decode(String path) throws IOException {
        // Reads the saved file from disk, so the test checks exactly what was written.
        byte[] png = Files.readAllBytes(Paths.get(path));
        return BitmapFactory.decodeByteArray(png, 0, png.length);
    }

    private String capture() {
        // A face is shown first so that the capture contains a mask.
        CameraSource.showFaces(face(1, 40, 100));
        click(R.id.camera);
        // The saved path is stored only once the main looper has run what the click posted.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns an empty string if no image path has been stored yet.
        return app.getSharedPreferences("snap", 0).getString("imgpath", "");
    }

    @Test
    public void withoutCameraTheScreenAsksOrShowsTheRationale() {
        open(false);
        // Without a grant, opening the screen asks for the camera at once.
        assertNotNull(cameraRequest());
        // Without the permission, the camera button starts no capture, so it stays visible instead
        // of being hidden.
        click(R.id.camera);
        assertEquals(View.VISIBLE, view(R.id.camera).getVisibility());
        // Torn down here because open replaces controller, and tearDown only reaches the second
        // activity.
        controller.pause().stop().destroy();

        // With a rationale due, the screen shows a snackbar instead of asking right away.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        open(false);
        shadowOf(Looper.getMainLooper()).idle();
        View window = activity.getWindow().getDecorView();
        TextView text = window.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals(activity.getString(R.string.permission_camera_rationale), text.getText().toString());
        assertNull(cameraRequest());
        // The snackbar's action is what finally sends the request.
        window.findViewById(android.support.design.R.id.snackbar_action).performClick();
        assertNotNull(cameraRequest());
    }

    @Test
    public void aDenialShowsTheDialogWhoseOkFinishesTheScreen() {
        open(false);
        // An interrupted answer comes first and also brings up the titled dialog, which is
        // dismissed before the real denial.
        answerCamera(null);
        AlertDialog interrupted = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Face Tracker sample", shadowOf(interrupted).getTitle().toString());
        interrupted.dismiss();

        answerCamera(cameraAnswer(PackageManager.PERMISSION_DENIED));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Face Tracker sample", shadowOf(dialog).getTitle().toString());
        assertEquals(activity.getString(R.string.no_camera_permission), shadowOf(dialog).getMessage().toString());
        assertFalse(activity.isFinishing());
        // OK finishes the activity once the looper has run.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void afterAGrantTheNextResumeStartsTheFrontCamera() {
        open(false);
        // The grant is recorded before the answer, so checks made on resume see it.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        answerCamera(cameraAnswer(PackageManager.PERMISSION_GRANTED));

        // The latest dialog stays showing, yet masks still draw on the overlay behind it.
        Dialog playServices = ShadowDialog.getLatestDialog();
        assertTrue(playServices.isShowing());
        click(R.id.cat2);
        CameraSource.showFaces(face(1, 40, 100));
        // After a grant the front camera runs, so the mask is expected at the mirrored point.
        assertEquals(maskColour(R.drawable.cat2), overlayPixel(maskPoint(face(1, 40, 100), true)));
    }

    @Test
    public void eachFilterButtonTakesTheHighlightAndPicksItsMask() {
        open(true);
        // i runs from 1 to 13 and chosen = i % 13, so the first pass picks cat2, and the last
        // wraps to index 0, no filter, checking that the highlight leaves hair.
        for (int i = 1; i <= FILTER_BUTTONS.length; i++) {
            int chosen = i % FILTER_BUTTONS.length;
            click(FILTER_BUTTONS[chosen]);
            assertEquals(R.drawable.round_background_select, resource(view(FILTER_BUTTONS[chosen]).getBackground()));
            assertEquals(R.drawable.round_background, resource(view(FILTER_BUTTONS[i - 1]).getBackground()));

            CameraSource.showFaces(face(1, 40, 100));
            // Index 0's transparent mask is compared the same way, through its sampled colour.
            assertEquals(maskColour(MASKS[chosen]), overlayPixel(maskPoint(face(1, 40, 100), true)));
        }
    }

    @Test
    public void masksFollowEachFaceAndGoWhenItLeaves() {
        open(true);
        click(R.id.dog);
        Face first = face(1, 40, 100);
        Face second = face(2, 240, 400);
        // Two faces far apart in one frame each get their own dog mask.
        CameraSource.showFaces(first, second);
        int dog = maskColour(R.drawable.dog);
        assertEquals(dog, overlayPixel(maskPoint(first, true)));
        assertEquals(dog, overlayPixel(maskPoint(second, true)));
        // The first face's unmirrored spot stays empty, showing that masks are placed mirrored on
        // this camera.
        assertEquals(Color.TRANSPARENT, overlayPixel(maskPoint(first, false)));

        // A filter change applies from the next frame; the first face is missing from that frame
        // and loses its mask.
        click(R.id.op);
        CameraSource.showFaces(second);
        assertEquals(maskColour(R.drawable.op), overlayPixel(maskPoint(second, true)));
        assertEquals(Color.TRANSPARENT, overlayPixel(maskPoint(first, true)));

        // An empty frame clears every mask.
        CameraSource.showFaces();
        assertEquals(Color.TRANSPARENT, overlayPixel(maskPoint(second, true)));
    }

    @Test
    public void theFaceButtonTogglesTheFilterRow() {
        open(true);
        // The row starts out shown, so the first click hides it and switches the icon.
        click(R.id.face);
        assertEquals(View.GONE, view(R.id.scrollView).getVisibility());
        assertEquals(R.drawable.face, resource(((ImageButton) view(R.id.face)).getDrawable()));

        // The post-capture controls are forced on to check that the second click restores the live
        // controls.
        view(R.id.scrollView2).setVisibility(View.VISIBLE);
        view(R.id.share).setVisibility(View.VISIBLE);
        view(R.id.camera).setVisibility(View.GONE);
        click(R.id.face);
        assertEquals(View.VISIBLE, view(R.id.scrollView).getVisibility());
        assertEquals(R.drawable.face_select, resource(((ImageButton) view(R.id.face)).getDrawable()));
        assertEquals(View.GONE, view(R.id.scrollView2).getVisibility());
        assertEquals(View.GONE, view(R.id.share).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.camera).getVisibility());
    }

    @Test
    public void theChangeButtonAlternatesBackAndFrontCameras() {
        open(true);
        click(R.id.cat2);
        ImageButton change = (ImageButton) view(R.id.change);
        Face face = face(1, 40, 100);

        // From state 0 the first change goes to 2, with a yellow tint on the button and the mask
        // at the unmirrored point.
        click(R.id.change);
        assertEquals(2, FaceFilterActivity.cameraFacingState);
        assertEquals(new PorterDuffColorFilter(Color.YELLOW, PorterDuff.Mode.SRC_ATOP), change.getColorFilter());
        CameraSource.showFaces(face);
        assertEquals(maskColour(R.drawable.cat2), overlayPixel(maskPoint(face, false)));

        // The second change goes to 1, with a white tint and the mask mirrored again.
        click(R.id.change);
        assertEquals(1, FaceFilterActivity.cameraFacingState);
        assertEquals(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP), change.getColorFilter());
        CameraSource.showFaces(face);
        assertEquals(maskColour(R.drawable.cat2), overlayPixel(maskPoint(face, true)));

        // With the camera denied, change asks for it instead of switching, and the state stays 1.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        // Clears older requests so that the next check sees only the one change makes.
        cameraRequest();
        click(R.id.change);
        assertNotNull(cameraRequest());
        assertEquals(1, FaceFilterActivity.cameraFacingState);
    }

    @Test
    public void leavingStopsTheCameraAndReturningOrBackStartsTheFrontOne() {
        open(true);
        click(R.id.cat2);
        click(R.id.change);
        Face face = face(1, 40, 100);
        // While paused, the shown face draws nothing at its mask point.
        controller.pause();
        CameraSource.showFaces(face);
        assertEquals(Color.TRANSPARENT, overlayPixel(maskPoint(face, false)));
        // Resuming puts the state back to 0, and the mask returns at the mirrored point.
        controller.resume();
        assertEquals(0, FaceFilterActivity.cameraFacingState);
        CameraSource.showFaces(face);
        assertEquals(maskColour(R.drawable.cat2), overlayPixel(maskPoint(face, true)));
        controller.pause().stop().destroy();

        open(true);
        click(R.id.change);
        // A back press on the live screen also puts the state back to 0.
        activity.onBackPressed();
        assertEquals(0, FaceFilterActivity.cameraFacingState);
    }

    @Test
    public void theCameraButtonSavesThePhotoWithTheMask() throws IOException {
        open(true);
        click(R.id.snap);
        CameraSource.showFaces(face(1, 40, 100));
        click(R.id.camera);
        // While capturing, every control is hidden so none of them appears in the saved image.
        for (int id : new int[]{R.id.share, R.id.face, R.id.scrollView, R.id.scrollView2, R.id.change, R.id.camera}) {
            assertEquals(View.GONE, view(id).getVisibility());
        }
        shadowOf(Looper.getMainLooper()).idle();

        File file = new File(app.getSharedPreferences("snap", 0).getString("imgpath", ""));
        // The file goes into Pictures on external storage, under a name that matches the pattern
        // checked next.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Pictures"), file.getParentFile());
        assertTrue(file.getName().matches("(6[5-9]|7[0-9])\\d\\d-\\d\\d-\\d\\d-\\d\\d-\\d{4}\\.png"));
        Bitmap saved = decode(file.getPath());
        int height = view(R.id.topLayout).getHeight();
        // The image is as high as topLayout and 480/640 of that in width: a 1280 high layout gives
        // 960.
        assertEquals(height, saved.getHeight());
        assertEquals(Math.round(480f * height / 640), saved.getWidth());
        float[] point = maskPoint(face(1, 40, 100), true);
        // rela is centred in the saved image, so the overlay point shifts right by half the
        // difference in width.
        float shift = (saved.getWidth() - view(R.id.rela).getWidth()) / 2f;
        assertEquals(maskColour(R.drawable.snap), saved.getPixel((int) (point[0] + shift), (int) point[1]));

        boolean scanned = false;
        // At least one broadcast must ask the media scanner to index exactly this file.
        for (Intent broadcast : shadowOf(app).getBroadcastIntents()) {
            scanned |= Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(broadcast.getAction())
                    && Uri.fromFile(file).equals(broadcast.getData());
        }
        assertTrue(scanned);
        assertEquals("Photo saved to gallery", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, view(R.id.share).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.scrollView2).getVisibility());
    }

    @Test
    public void aCaptureAfterSwitchingToTheBackCameraIsTurnedOnlyAQuarter() throws IOException {
        open(true);
        // Switching to state 2 before the capture; the capture itself puts the state back to 0.
        click(R.id.change);
        Bitmap saved = decode(capture());
        assertEquals(0, FaceFilterActivity.cameraFacingState);
        assertEquals(view(R.id.topLayout).getHeight(), saved.getHeight());
        // The saved image still comes out narrower than it is high.
        assertTrue(saved.getWidth() < saved.getHeight());
    }

    @Test
    public void eachShareButtonTakesTheHighlightAndOffersTheImageToItsApp() {
        open(true);
        // capture returns the saved path, turned here into the Uri every share must carry.
        Uri image = Uri.fromFile(new File(capture()));
        for (int i = 0; i < SHARE_BUTTONS.length; i++) {
            click(SHARE_BUTTONS[i]);
            assertEquals(R.drawable.round_background_select, resource(view(SHARE_BUTTONS[i]).getBackground()));
            // Only the previous button is checked for losing the highlight.
            if (i > 0) {
                assertEquals(R.drawable.round_background, resource(view(SHARE_BUTTONS[i - 1]).getBackground()));
            }
            // Each click starts a chooser wrapping an ACTION_SEND aimed at a single package.
            Intent chooser = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            assertEquals("Share the image on the " + SHARE_NAMES[i], chooser.getStringExtra(Intent.EXTRA_TITLE));
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("image/*", send.getType());
            assertEquals(SHARE_PACKAGES[i], send.getPackage());
            assertEquals(image, send.getParcelableExtra(Intent.EXTRA_STREAM));
        }
    }

    @Test
    public void aShareThatCannotStartSaysSo() {
        open(true);
        capture();
        // With activity checks on, starting an intent that no app handles throws, and the screen
        // reports this with a toast.
        shadowOf(app).checkActivities(true);
        click(R.id.faceb);
        assertEquals("There is no Instagram application", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backRestoresTheLiveScreenThenASecondPressOpensMainActivity() {
        open(true);
        click(R.id.cat2);
        click(R.id.change);
        capture();
        // The first back press after a capture returns to the live screen instead of leaving, and
        // shows a hint toast.
        activity.onBackPressed();
        assertEquals(" Press Back again to Exit ", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, view(R.id.share).getVisibility());
        assertEquals(View.GONE, view(R.id.scrollView2).getVisibility());
        for (int id : new int[]{R.id.camera, R.id.change, R.id.face}) {
            assertEquals(View.VISIBLE, view(id).getVisibility());
        }
        CameraSource.showFaces(face(1, 40, 100));
        // The mask is at the mirrored point again, because the capture put the state back to 0.
        assertEquals(maskColour(R.drawable.cat2), overlayPixel(maskPoint(face(1, 40, 100), true)));

        // Cleared so that the next started activity is the one the back press starts.
        shadowOf(app).clearNextStartedActivities();
        // The second back press opens MainActivity and passes the key extra along.
        activity.onBackPressed();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("key", main.getStringExtra("key"));

        // A third press counts 1; the count drops back to 0 only after the queued reset task runs.
        activity.onBackPressed();
        assertEquals(1, activity.backPressCount);
        backgroundTasks.runAll();
        assertEquals(0, activity.backPressCount);
    }
}
