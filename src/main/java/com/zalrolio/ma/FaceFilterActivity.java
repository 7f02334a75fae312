/*
 * Runs a camera screen that tracks faces with the Play services vision face detector and draws the
 * chosen mask over each tracked face on a GraphicOverlay. The capture button takes a picture and
 * saves it as a PNG: the photo is rotated, mirrored for the front camera and scaled, then the
 * bitmap captured from the preview layout is drawn centred on top of it. saveImage stores the
 * saved file's path in shared preferences under "imgpath", and the share buttons read that path
 * back to send the image to one target app. State shared across these steps: selectedFilter, which
 * every face tracker reads; cameraFacingState, which the camera-switch button sets and the picture
 * callback reads; and cameraSource, which onResume and onBackPressed rebuild after releasing the
 * old one.
 */
package com.zalrolio.ma;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.FaceDetector;
import com.zalrolio.ma.camera.CameraSourcePreview;
import com.zalrolio.ma.camera.GraphicOverlay;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

public class FaceFilterActivity extends AppCompatActivity {

    /**
     * Name of the shared preferences file that holds the "imgpath" entry written by saveImage and
     * read by shareImage.
     */
    public static String prefsName = "snap";

    public static boolean sessionActive;
    private static String[] storagePermissions = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    StringBuilder logBuilder;
    /**
     * The decoded photo; rotateCurrentBitmap, flipCurrentBitmap and scaleBitmap each replace it
     * with a transformed copy before it is composited.
     */
    private Bitmap currentBitmap;
    /**
     * Its height is the target size passed to scaleBitmap for the captured photo.
     */
    private RelativeLayout topLayout;
    private CameraSourcePreview cameraPreview;
    /**
     * Surface that the face trackers add mask graphics to; it is also the view the
     * camera-permission Snackbar is attached to.
     */
    private GraphicOverlay graphicOverlay;
    /**
     * Mask bitmap from the most recent tracker update of any face; with several faces, the last
     * face updated wins.
     */
    Bitmap overlayBitmap;
    public SharedPreferences prefs;
    /**
     * Static and assigned in onCreate, so saveImage depends on onCreate having already run on this
     * activity.
     */
    public static SharedPreferences.Editor prefsEditor;
    /**
     * Back presses within the five-second window that ResetTask keeps; a value of 2 leaves for
     * MainActivity.
     */
    public int backPressCount = 0;
    File appFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/FunnyFaceMaker");
    private Bitmap placeholderBitmap = null;
    RelativeLayout relaLayout;

    // To determine whether current camera is Front Facing or Back Facing
    public static int cameraFacingState = 0;
    private final Thread observerThread = new Thread("observer") {
        {
            setDaemon(true); //a daemon will auto exit when the program finishes
        }

        @Override
        public void run() {
            //noinspection InfiniteLoopStatement
            while (!isInterrupted()) ;
        }
    };
    /**
     * Null until onResume or onBackPressed builds a source with camera permission, and set back to
     * null when starting the preview fails; every use checks for null first.
     */
    private CameraSource cameraSource = null;
    /**
     * Index into filterIds of the highlighted mask button, and the same index handed to
     * MaskGraphic by the trackers; 0 is the no-filter button.
     */
    private int selectedFilter = 0;
    /**
     * Index into shareIds of the highlighted share button.
     */
    private int selectedShare = 0;
    private int unusedCounter = 0;
    private boolean unusedFlag = false;
    private boolean shareEnabled = false;
    /**
     * Toggled by the camera-switch button: true after a tap moved to the back camera, false after
     * the next tap returns to the front.
     */
    private boolean cameraSwitching = false;
    /**
     * Bitmap returned by ViewCapture for the preview layout at capture time; it is drawn over the
     * photo.
     */
    Bitmap compositeBitmap;


    ImageButton catButton;
    /**
     * Random number from the most recent save, in the range 65 to 79, used as the file name
     * prefix.
     */
    public static int fileCode = 0;
    public static String dateStamp = "";

    // Utility Function to upscale or downsize the image to the parent view size
    public static Bitmap scaleBitmap(Bitmap bitmap, float desiredSize, boolean filter) {
        // The smaller of the two ratios is used so the whole bitmap fits inside a desiredSize
        // square with its aspect kept; for example, 480x640 scaled to 1200 gives min(2.5, 1.875) =
        // 1.875 and a result of 900x1200.
        float ratio = Math.min(
                desiredSize / bitmap.getWidth(),
                desiredSize / bitmap.getHeight());
        int width = Math.round(ratio * bitmap.getWidth());
        int height = Math.round(ratio * bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, width, height, filter);
    }

    /*
     Utility Function to overlay two bitmaps. The second one is drawn centered on the first one.
     */

    public static Bitmap overlayBitmaps(Bitmap bitmap1, Bitmap bitmap2) {

        int widthBitmap1 = bitmap1.getWidth();
        int heightBitmap1 = bitmap1.getHeight();

        int widthBitmap2 = bitmap2.getWidth();
        int heightBitmap2 = bitmap2.getHeight();

        // The result takes bitmap1's size and config, so any part of bitmap2 that extends past
        // bitmap1's edges is cut off.
        Bitmap bitmapOverlay = Bitmap.createBitmap(widthBitmap1, heightBitmap1, bitmap1.getConfig());
        Canvas combinedCanvas = new Canvas(bitmapOverlay);

        combinedCanvas.drawBitmap(bitmap1, new Matrix(), null);
        // The offsets centre bitmap2 on bitmap1 and go negative when bitmap2 is larger; for
        // example, 1080x1500 over 900x1200 is drawn at (-90, -150), so equal margins are clipped
        // on each side.
        combinedCanvas.drawBitmap(
                bitmap2,
                (float) (widthBitmap1 * 0.5 - widthBitmap2 * 0.5),
                (float) (heightBitmap1 * 0.5 - heightBitmap2 * 0.5),
                null);

        return bitmapOverlay;
    }

    //Custom Function to initialise camera source
    private void initCameraSource(String type) {

        Context appContext = getApplicationContext();
        // All landmarks and classifications in accurate mode are requested for every frame the
        // camera source delivers.
        FaceDetector faceDetector = new FaceDetector.Builder(appContext)
                .setClassificationType(FaceDetector.ALL_CLASSIFICATIONS)
                .setLandmarkType(FaceDetector.ALL_LANDMARKS)
                .setMode(FaceDetector.ACCURATE_MODE)
                .build();
        // The MultiProcessor calls FaceTrackerFactory once per newly detected face, so each face
        // gets its own FaceTracker and mask graphic.
        faceDetector.setProcessor(new MultiProcessor.Builder(new FaceTrackerFactory()).build());

        // A detector that is not yet operational only produces a warning; the camera source is
        // still built, so the preview runs.
        if (!faceDetector.isOperational()) {
            Log.w("ScreenshotterExample", "Face detector dependencies are not yet available.");
        }

        // Argument "1" builds a front-facing source and any other value builds a back-facing one;
        // both request a 640x480 preview at 2 frames per second with autofocus.
        if (type.equalsIgnoreCase("1")) {
            cameraSource = new CameraSource.Builder(appContext, faceDetector)
                    .setRequestedPreviewSize(640, 480)
                    .setAutoFocusEnabled(true)
                    .setFacing(CameraSource.CAMERA_FACING_FRONT)
                    .setRequestedFps(2.0F)
                    .build();
        } else {

            cameraSource = new CameraSource.Builder(appContext, faceDetector)
                    .setRequestedPreviewSize(640, 480)
                    .setAutoFocusEnabled(true)
                    .setFacing(CameraSource.CAMERA_FACING_BACK)
                    .setRequestedFps(2.0F)
                    .build();
        }

    }

    // Utility function to rotate the captured bitmap
    private void rotateCurrentBitmap(int rotation) {
        Matrix matrix = new Matrix();
        // A 90 or 270 degree rotation swaps the width and height of the photo.
        matrix.postRotate(rotation);
        currentBitmap = Bitmap.createBitmap(currentBitmap, 0, 0, currentBitmap.getWidth(), currentBitmap.getHeight(), matrix, true);
    }

    //Function to request camera permission
    private void requestCameraPermission() {
        Log.w("ScreenshotterExample", "Camera permission is not granted. Requesting permission");

        final String[] permissions = new String[]{Manifest.permission.CAMERA};

        // When no rationale is needed, the system dialog is shown at once; request code 2 is the
        // only code onRequestPermissionsResult handles itself.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            ActivityCompat.requestPermissions(this, permissions, 2);
            return;
        }
        final Activity thisActivity = this;

        // With a rationale due, the request waits until the user taps OK on an indefinite
        // Snackbar.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityCompat.requestPermissions(thisActivity, permissions,
                        2);
            }
        };

        Snackbar.make(graphicOverlay, R.string.permission_camera_rationale,
                Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.ok, listener)
                .show();
    }

    //Utility Method to start Camera Source
    private void startCameraSource() {

        // Check that the device has play services available.
        int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
                getApplicationContext());
        // If Play services is missing or out of date, the error dialog is shown, but the method
        // still goes on to start the preview.
        if (code != ConnectionResult.SUCCESS) {
            Dialog dlg =
                    GoogleApiAvailability.getInstance().getErrorDialog(this, code, 9001);
            dlg.show();
        }

        if (cameraSource != null) {
            try {
                cameraPreview.start(cameraSource, graphicOverlay);
            } catch (IOException e) {
                Log.e("ScreenshotterExample", "Unable to start camera source.", e);
                // On failure the source is released and set to null, which is why callers check
                // for null before stop() or release().
                cameraSource.release();
                cameraSource = null;
            }
        }
    }

    private void createImageFolder() {

        // mkdir creates only the last path part, so this relies on external storage's root already
        // existing.
        String path = Environment.getExternalStorageDirectory() + "/faceFilter/";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        }
    }

    public void saveImage(Bitmap finalBitmap) {

        FileOutputStream out = null;

        try {
            Random rand = new Random();
            // nextInt(15) returns 0 to 14, so the code lies between 65 and 79.
            fileCode = rand.nextInt(15) + 65;
            // Hour and minute come first, then day, month and year, so the file name changes every
            // minute; for example, code 70 at 14:05 gives a name beginning with 7014-05-.
            SimpleDateFormat sdf = new SimpleDateFormat("HH-mm-dd-MM-yyyy", Locale.ENGLISH);
            dateStamp = sdf.format(Calendar.getInstance().getTime());
            // Files go into the Pictures folder that onCreate creates when it is missing.
            File file = new File(Environment.getExternalStorageDirectory() + "/Pictures/" + fileCode + dateStamp + ".png");

            out = new FileOutputStream(file);
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            // commit writes synchronously, so the path read back on the next line, and later by
            // shareImage, is the one just stored.
            prefsEditor.putString("imgpath", "" + file);
            prefsEditor.commit();
            String imgPath = prefs.getString("imgpath", "");

            // A media-scanner broadcast for the new file lets gallery apps list it.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(imgPath))));
            Log.d("rrttt", file + "-----------" + imgPath);
            Toast.makeText(FaceFilterActivity.this, "Photo saved to gallery", Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            Log.d("tttt", e.toString());
            e.printStackTrace();

        } finally {
            // Closing the stream in finally runs whether or not compress succeeded; a close
            // failure is only logged.
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                Log.d("tttt", e.toString());
                e.printStackTrace();
            }
        }

    }

    public void shareImage(String pkg, String name) {

        try {
            // Builds a send intent for an image, limited by setPackage to the one app pkg names;
            // name is used only in the chooser title.
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            String imgPath = prefs.getString("imgpath", "");
            Uri intentUri = Uri.fromFile(new File(imgPath));
            // If pkg is not installed, startActivity throws, and the catch below turns that into a
            // toast instead of a crash.
            shareIntent.setPackage(pkg);
            shareIntent.putExtra(Intent.EXTRA_STREAM, intentUri);
            startActivity(Intent.createChooser(shareIntent, "Share the image on the " + name));
        } catch (Exception e) {
            Toast.makeText(this, "There is no Instagram application", Toast.LENGTH_SHORT).show();
        }
    }

    public void flipCurrentBitmap() {

        Matrix matrix = new Matrix();
        // The scale by -1 mirrors x into the range -width to 0, and the translate by width moves
        // it back to 0 to width.
        matrix.setScale(-1, 1);
        matrix.postTranslate(currentBitmap.getWidth(), 0);
        currentBitmap = Bitmap.createBitmap(currentBitmap, 0, 0, currentBitmap.getWidth(), currentBitmap.getHeight(), matrix, true);
    }

    //Method that implements the savePhoto callback logic
    CameraSource.PictureCallback pictureCallback = new CameraSource.PictureCallback() {
        @Override
        @SuppressLint("WrongConstant")
        public void onPictureTaken(byte[] data) {

            // The preview is stopped first so the frame captured from the layout below holds the
            // masks as they were when the picture was taken.
            cameraPreview.stop();
            compositeBitmap = ViewCapture.captureView(relaLayout);
            // The captured layout bitmap is marked as having alpha so its transparent areas let
            // the photo show through when it is drawn on top.
            compositeBitmap.setHasAlpha(true);
            // Shows the share button and the share list, which stay visible until onBackPressed,
            // onResume or the mask toggle hides them.
            findViewById(R.id.share).setVisibility(View.VISIBLE);
            findViewById(R.id.scrollView2).setVisibility(View.VISIBLE);
            // The data bytes are the still image from the camera source; decoding them yields the
            // unrotated photo.
            currentBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

            if (cameraSource != null) {
                cameraSource.stop();
            }
           // cameraFacingState is 2 only after the switch button selected the back camera; that
           // photo needs a 90 degree turn. The front camera's states, 0 and 1, need a 270 degree
           // turn plus a mirror, so the saved photo matches the mirrored preview. Both branches
           // reset the state to 0.
           if (cameraFacingState == 2) {
                cameraFacingState = 0;
                rotateCurrentBitmap(90);
            } else {
                cameraFacingState = 0;
                rotateCurrentBitmap(270);
                flipCurrentBitmap();
            }

            // The photo is fitted to the top layout's height; for example, a 480x640 photo and a
            // 1200 pixel layout give 900x1200.
            currentBitmap = FaceFilterActivity.scaleBitmap(currentBitmap, topLayout.getHeight(), true);
            // When storage permission is missing, it is requested here with code 0, and the save
            // below still runs straight after the request.
            if (ContextCompat.checkSelfPermission(FaceFilterActivity.this, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(FaceFilterActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

            } else {
                ActivityCompat.requestPermissions(FaceFilterActivity.this, new String[]{
                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, 0);
            }

            Log.d("fffdd", overlayBitmap + "");
            Log.d("dddff", compositeBitmap + "  ");
            // The layout capture is centred on the scaled photo, and the result is saved and its
            // path stored for the share buttons.
            saveImage(overlayBitmaps(currentBitmap, compositeBitmap));

        }
    };

    /**
     * Position in this array is the selectedFilter value, so the order must match the indexes 0 to
     * 12 that the mask buttons in onCreate assign.
     */
    private static final int[] filterIds = {
            R.id.no_filter, R.id.cat2, R.id.dog, R.id.snap, R.id.glasses2,
            R.id.glasses3, R.id.glasses4, R.id.glasses5, R.id.mask,
            R.id.mask2, R.id.mask3, R.id.op, R.id.hair
    };

    /**
     * Position in this array is the selectedShare value assigned by the four share buttons.
     */
    private static final int[] shareIds = {
            R.id.insta, R.id.faceb, R.id.snaps, R.id.messanger
    };

    @Override
    public void onBackPressed() {

        // super.onBackPressed is never called, so Back does not close this screen; leaving happens
        // only through the second-press branch below.
        backPressCount++;
        // Restores the capture controls and hides the share list, undoing what the capture button
        // and picture callback changed.
        findViewById(R.id.share).setVisibility(View.GONE);
        findViewById(R.id.camera).setVisibility(View.VISIBLE);
        findViewById(R.id.change).setVisibility(View.VISIBLE);
        findViewById(R.id.face).setVisibility(View.VISIBLE);
        findViewById(R.id.scrollView2).setVisibility(View.GONE);

        // The old source is released before a new front-facing one is built, so that only one
        // source holds the camera.
        if (ActivityCompat.checkSelfPermission(FaceFilterActivity.this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            if (cameraSource != null) {
                cameraSource.release();
            }
            initCameraSource("1");
            cameraFacingState = 0;
            startCameraSource();
        } else {
            requestCameraPermission();
        }

        // Each press starts a ResetTask, so the count returns to 0 five seconds after a press, and
        // a second press has to come within that window to reach MainActivity.
        if (backPressCount == 1) {
            Toast.makeText(getApplicationContext(), " Press Back again to Exit ", Toast.LENGTH_SHORT).show();
        }
        new ResetTask().execute();

        // The "key" extra matches the check in onCreate, which shows MainActivity's interstitial
        // ad when the extra is present.
        if (backPressCount == 2) {
            Intent intent = new Intent(FaceFilterActivity.this, MainActivity.class);
            intent.putExtra("key", "key");
            startActivity(intent);
            backPressCount = 0;

        }
    }

    // Resets the back press counter after five seconds
    class ResetTask extends AsyncTask {


        @Override
        protected Object doInBackground(Object... params) {
            // Sleeping on the background thread keeps the UI thread free during the five-second
            // window.
            SystemClock.sleep(5000L);
            backPressCount = 0;
            new ResetTask().cancel(true);
            return null;
        }


    }


    @Override
    protected void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        setContentView(R.layout.activity_face_filter);
        try {
            // getStringExtra returns null when the extra is absent, so the call below throws; the
            // catch swallows that and skips the ad step.
            String key = getIntent().getStringExtra("key");
            if (key.equalsIgnoreCase("key")) {
                if (MainActivity.interstitialAd.isLoaded()) {
                    MainActivity.interstitialAd.show();
                }
            }

        } catch (Exception e) {

        }
        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        logBuilder = new StringBuilder();

        // Creates the Pictures folder that saveImage writes into; failure is only logged.
        File appImageFolder = new File(Environment.getExternalStorageDirectory() + "/Pictures");
        if (!appImageFolder.exists() && !appImageFolder.mkdirs()) {
            Log.e("TravellerLog :: ", "Problem creating Image folder");
        }

        // Private mode limits the preferences file to this app.
        prefs = getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        cameraPreview = findViewById(R.id.preview);

        topLayout = findViewById(R.id.topLayout);

        relaLayout = findViewById(R.id.rela);
        // View where the face detection happens.
        graphicOverlay = findViewById(R.id.faceOverlay);
        // Toggle Face Mask Selection Layout

        final ImageButton faceButton = findViewById(R.id.face);
        Log.d("fffdds", "Concrete");

        findViewById(R.id.scrollView).setVisibility(View.VISIBLE);

        // The face button toggles the mask list. Opening it also hides the share list and share
        // button and shows the capture button again, so the screen returns to capture mode.
        faceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (findViewById(R.id.scrollView).getVisibility() == View.GONE) {
                    findViewById(R.id.scrollView).setVisibility(View.VISIBLE);
                    ((ImageButton) findViewById(R.id.face)).setImageResource(R.drawable.face_select);
                    findViewById(R.id.scrollView2).setVisibility(View.GONE);
                    findViewById(R.id.share).setVisibility(View.GONE);
                    findViewById(R.id.camera).setVisibility(View.VISIBLE);

                } else {
                    findViewById(R.id.scrollView).setVisibility(View.GONE);
                    ((ImageButton) findViewById(R.id.face)).setImageResource(R.drawable.face);
                }

            }
        });

        // Share togglee button that is visible only after photo capture
        final ImageButton shareButton = findViewById(R.id.share);

        // The share button's listener does nothing; the share targets are reached through the
        // scrollView2 list that the picture callback shows.
        shareEnabled = true;
        shareButton.setColorFilter(Color.YELLOW);


        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // The list of Face Masks from which to choose from
        // At the beginning no filter is selected. User chooses one of the masks.

        final ImageButton noneImg = findViewById(R.id.no_filter);

        noneImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each mask button follows the same three steps: it clears the highlight on the
                // current selection, stores its own index, then highlights itself. The stored
                // index matches its position in filterIds, and trackers pick it up on their next
                // update.
                findViewById(filterIds[selectedFilter]).setBackgroundResource(R.drawable.round_background);
                selectedFilter = 0;
                findViewById(filterIds[selectedFilter]).setBackgroundResource(R.drawable.round_background_select);
            }
        });

        catButton = findViewById(R.id.cat2);

        catButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(filterIds[selectedFilter]).setBackgroundResource(R.drawable.round_background);
                selectedFilter = 1;
                findViewById(filterIds[selectedFilter]).setBackgroundResource(R.drawable.round_background_select);
            }
        });

        ImageButton dogButton = findViewById(R.id.dog);

        dogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(filterIds[selectedFilter]).setBackgroundResource(R.drawable.round_background);
                selectedFilter = 2;
                findViewById(filterIds[selectedFilter]).setBackgroundResource(R.drawable.round_background_select);
            }
        });

        ImageButton snapButton = findViewById(R.id.snap);

        snapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(filterIds[selectedFilter]).setBackgroundResource(R.drawable.round_background);
                selectedFilter = 3;
                findViewById(filterIds[selectedFilter]).setBackgroundResource(R.drawable.round_background_select);
            }
        });

        ImageButton glasses2 = findViewById(R.id.glasses2);

        glasses2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(filterIds[selectedFilter]).setBackgroundResource(R.drawable.round_background);
                selectedFilter = 4;
                findViewById(filterIds[selectedFilter]).setBackgroundResource(R.drawable.round_background_select);
            }
        });

        ImageButton glasses3 = findViewById(R.id.glasses3);

        glasses3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(filterIds[selectedFilter]).setBackgroundResource(R.drawable.round_background);
                selectedFilter = 5;
                findViewById(filterIds[selectedFilter]).setBackgroundResource(R.drawable.round_background_select);
            }
        });

        ImageButton glasses4 = findViewById(R.id.glasses4);

        glasses4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(filterIds[selectedFilter]).setBackgroundResource(R.drawable.round_background);
                selectedFilter = 6;
                findViewById(filterIds[selectedFilter])
                        .setBackgroundResource(R.drawable.round_background_select);
            }
        });

        ImageButton glasses5 = findViewById(R.id.glasses5);

        glasses5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(filterIds[selectedFilter]).setBackgroundResource(R.drawable.round_background);
                selectedFilter = 7;
                findViewById(filterIds[selectedFilter]).setBackgroundResource(R.drawable.round_background_select);
            }
        });

        ImageButton mask = findViewById(R.id.mask);

        mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(filterIds[selectedFilter]).setBackgroundResource(R.drawable.round_background);
                selectedFilter = 8;
                findViewById(filterIds[selectedFilter]).setBackgroundResource(R.drawable.round_background_select);
            }
        });

        ImageButton mask2 = findViewById(R.id.mask2);

        mask2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(filterIds[selectedFilter]).setBackgroundResource(R.drawable.round_background);
                selectedFilter = 9;
                findViewById(filterIds[selectedFilter]).setBackgroundResource(R.drawable.round_background_select);
            }
        });

        ImageButton mask3 = findViewById(R.id.mask3);

        mask3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(filterIds[selectedFilter]).setBackgroundResource(R.drawable.round_background);
                selectedFilter = 10;
                findViewById(filterIds[selectedFilter]).setBackgroundResource(R.drawable.round_background_select);
            }
        });

        ImageButton opButton = findViewById(R.id.op);

        opButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(filterIds[selectedFilter])
                        .setBackgroundResource(R.drawable.round_background);
                selectedFilter = 11;
                findViewById(filterIds[selectedFilter])
                        .setBackgroundResource(R.drawable.round_background_select);
            }
        });

        ImageButton hairButton = findViewById(R.id.hair);

        hairButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(filterIds[selectedFilter]).setBackgroundResource(R.drawable.round_background);
                selectedFilter = 12;
                findViewById(filterIds[selectedFilter])
                        .setBackgroundResource(R.drawable.round_background_select);
            }
        });

        // The switch button alternates between the back and front cameras based on
        // cameraSwitching, and sets cameraFacingState to match for the picture callback.
        final ImageButton changeCamButton = findViewById(R.id.change);
        changeCamButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The first tap selects the back camera with facing state 2 and a yellow
                        // tint. The flag is set before the permission check, so the next tap takes
                        // the other branch even when permission was missing.
                        if (!cameraSwitching) {
                            cameraSwitching = true;
                            if (ActivityCompat.checkSelfPermission(FaceFilterActivity.this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                                // The current source is released before a new one is built so the
                                // camera is free for the new source.
                                if (cameraSource != null) {
                                    cameraSource.release();
                                }
                                initCameraSource("2");
                                cameraFacingState = 2;
                                startCameraSource();
                            } else {
                                requestCameraPermission();
                            }
                            // The tint shows which camera the toggle selected: yellow for back and
                            // white for front.
                            changeCamButton.setColorFilter(Color.YELLOW);
                        } else {
                            if (ActivityCompat.checkSelfPermission(FaceFilterActivity.this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                                if (cameraSource != null) {
                                    cameraSource.release();
                                }
                                initCameraSource("1");
                                cameraFacingState = 1;
                                startCameraSource();
                            } else {
                                requestCameraPermission();
                            }
                            cameraSwitching = false;
                            changeCamButton.setColorFilter(Color.WHITE);
                        }
                    }
                });

        ImageButton insta = findViewById(R.id.insta);

        insta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each share button highlights itself the same way the mask buttons do, then
                // shares the last saved image with the package it names.
                findViewById(shareIds[selectedShare]).setBackgroundResource(R.drawable.round_background);
                selectedShare = 0;
                findViewById(shareIds[selectedShare]).setBackgroundResource(R.drawable.round_background_select);
                Log.d("imgpath", prefs.getString("imgpath", ""));
                shareImage("com.instagram.android", "Instagram");
            }
        });

        ImageButton fbookButton = findViewById(R.id.faceb);

        fbookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(shareIds[selectedShare]).setBackgroundResource(R.drawable.round_background);
                selectedShare = 1;
                findViewById(shareIds[selectedShare]).setBackgroundResource(R.drawable.round_background_select);
                shareImage("com.facebook.katana", "Facebook");
            }
        });

        ImageButton snapchatButton = findViewById(R.id.snaps);

        snapchatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(shareIds[selectedShare]).setBackgroundResource(R.drawable.round_background);
                selectedShare = 2;
                findViewById(shareIds[selectedShare]).setBackgroundResource(R.drawable.round_background_select);
                shareImage("com.snapchat.android", "Snapchat");
            }
        });

        ImageButton messengerButton = findViewById(R.id.messanger);

        messengerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                findViewById(shareIds[selectedShare]).setBackgroundResource(R.drawable.round_background);
                selectedShare = 3;
                findViewById(shareIds[selectedShare]).setBackgroundResource(R.drawable.round_background_select);
                shareImage("com.facebook.orca", "Messenger");
            }
        });

        final ImageButton cameraButton = findViewById(R.id.camera);

        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a source (no camera permission yet, or a failed start) the tap does
                // nothing. Otherwise all controls hide while the capture runs, and onBackPressed
                // and onResume show them again.
                if (cameraSource == null) {
                    return;
                }
                findViewById(R.id.share).setVisibility(View.GONE);
                findViewById(R.id.face).setVisibility(View.GONE);
                findViewById(R.id.scrollView).setVisibility(View.GONE);
                findViewById(R.id.scrollView2).setVisibility(View.GONE);
                findViewById(R.id.change).setVisibility(View.GONE);
                cameraButton.setVisibility(View.GONE);
                cameraButton.setVisibility(View.GONE);

                //Enable Save Photo Callback
               cameraSource.takePicture(null, pictureCallback);

            }
        });

    }

    /**
     * Releasing the source frees the camera and the detector when the activity ends.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cameraSource can be null here when permission was never granted or the last start
        // failed.
        if (cameraSource != null) {
            cameraSource.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the camera and detection while the screen is away; onResume builds and starts a
        // fresh source.
        cameraPreview.stop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the camera request, code 2, is handled here; the storage requests with codes 0 and
        // 1 go to the superclass.
        if (requestCode != 2) {
            Log.d("ScreenshotterExample", "Got unexpected permission result: " + requestCode);
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        if (requestCode != 2) {

            if (grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                createImageFolder();
            } else {
                Toast.makeText(FaceFilterActivity.this, "Read/Write External Storage Not Granted", Toast.LENGTH_LONG).show();
            }
        }

        // On a grant, nothing more is done here, because onResume runs again after the permission
        // dialog closes and builds the camera source.
        if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.d("ScreenshotterExample", "Camera permission granted - initialize the camera source");
            return;
        }

        // An empty result array means the request was interrupted and is treated as a denial.
        Log.e("ScreenshotterExample", "Permission not granted: results len = " + grantResults.length +
                " Result code = " + (grantResults.length > 0 ? grantResults[0] : "(empty)"));

        // Without camera permission, the screen shows a dialog whose OK button finishes the
        // activity.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                finish();
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Face Tracker sample")
                .setMessage(R.string.no_camera_permission)
                .setPositiveButton(R.string.ok, listener)
                .show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("fffdds", "onResume");
        // Every resume returns the screen to capture mode: the capture, switch and mask buttons
        // and the mask list are shown, and the share list and share button are hidden.
        findViewById(R.id.camera).setVisibility(View.VISIBLE);
        findViewById(R.id.change).setVisibility(View.VISIBLE);
        findViewById(R.id.face).setVisibility(View.VISIBLE);
        findViewById(R.id.scrollView2).setVisibility(View.GONE);
        findViewById(R.id.scrollView).setVisibility(View.VISIBLE);
        findViewById(R.id.share).setVisibility(View.GONE);

        try {
            // A new front-facing source is built on each resume because onPause stopped the
            // preview; cameraFacingState returns to 0 to match.
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                if (cameraSource != null) {
                    cameraSource.release();
                }
                initCameraSource("1");
                cameraFacingState = 0;
                startCameraSource();
            } else {
                requestCameraPermission();
            }
        } catch (Exception e) {

        }

        // Write permission is requested with code 1 when missing, and the result goes to the
        // superclass in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
        } else {
            ActivityCompat.requestPermissions(FaceFilterActivity.this, new String[]{
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, 1);
        }
    }

    /*
     Face Tracker class
     */
    private class FaceTracker extends Tracker<Face> {
        /**
         * One tracker exists for each face the MultiProcessor follows; it owns a single
         * MaskGraphic that it adds to or removes from this overlay.
         */
        private GraphicOverlay overlay;
        private MaskGraphic faceGraphic;

        FaceTracker(GraphicOverlay overlay) {
            this.overlay = overlay;
            // The graphic starts with the filter selected when the face was first seen; onUpdate
            // passes the current selection each time, so a later mask choice reaches faces already
            // being tracked.
            faceGraphic = new MaskGraphic(overlay, selectedFilter);
        }

        /**
         * Remove the mask graphic from the overlay when tracking ends.
         */
        @Override
        public void onDone() {
            // Called when the face is gone for good, so its mask is taken off the overlay.
            overlay.remove(faceGraphic);
            Log.d("fffdd", "onDone");
        }

        @Override
        public void onNewItem(int faceId, Face face) {
            faceGraphic.setFaceId(faceId);
            Log.d("fffdd", "onNewItem");
        }

        @Override
        public void onMissing(Detector.Detections<Face> detections) {
            // A face missing for some frames has its mask removed, and the next onUpdate adds it
            // back.
            overlay.remove(faceGraphic);
            Log.d("fffdd", "onMissing");
        }

        /**
         * Update the position/characteristics
         * of the face within the overlay by drawing the Face Mask at the appropriate position
         */
        @Override
        public void onUpdate(Detector.Detections<Face> detections, Face face) {
            // The graphic is added on every update, which restores it after an onMissing removal.
            overlay.add(faceGraphic);
            faceGraphic.loadScaledMask(face, selectedFilter);
            // The mask bitmap for this face is stored in the activity's shared overlayBitmap
            // field, so any face's update overwrites the previous value.
            overlayBitmap = faceGraphic.loadScaledMask(face, selectedFilter);
            Log.d("fffdd", overlayBitmap + "");

        }

    }

    /**
     * Factory for creating a face tracker to be associated with a new face.  The multiprocessor
     * uses this factory to create face trackers as needed -- one for each individual.
     */
    private class FaceTrackerFactory implements MultiProcessor.Factory<Face> {
        @Override
        public Tracker<Face> create(Face face) {
            // Every tracker draws on the same graphicOverlay, so masks for all faces appear on one
            // surface.
            return new FaceTracker(graphicOverlay);
        }
    }

}
