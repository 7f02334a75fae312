// Stand-in for Play services' CameraSource (com.google.android.gms.vision): there is no phone
// camera here. A started source gets its frames' faces from showFaces, which a run or a test
// calls, and a picture is a JPEG of the requested preview size in one plain colour.
package com.google.android.gms.vision;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.SurfaceHolder;

import com.google.android.gms.common.images.Size;
import com.google.android.gms.vision.face.Face;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CameraSource {
    public static final int CAMERA_FACING_BACK = 0;
    public static final int CAMERA_FACING_FRONT = 1;

    private static final List<CameraSource> startedSources = new ArrayList<>();

    private final Detector<?> detector;
    private final int facing;
    private final Size previewSize;

    private CameraSource(Builder builder) {
        detector = builder.detector;
        facing = builder.facing;
        previewSize = new Size(builder.previewWidth, builder.previewHeight);
    }

    /** One frame in front of every started camera: these faces, by id; none means nobody in view. */
    @SuppressWarnings("unchecked")
    public static void showFaces(Face... faces) {
        SparseArray<Face> items = new SparseArray<>();
        for (Face face : faces) {
            items.put(face.getId(), face);
        }
        for (CameraSource source : new ArrayList<>(startedSources)) {
            ((Detector<Face>) source.detector).receiveFrame(items);
        }
    }

    public CameraSource start(SurfaceHolder holder) throws IOException {
        if (!startedSources.contains(this)) {
            startedSources.add(this);
        }
        return this;
    }

    public void stop() {
        startedSources.remove(this);
    }

    public void release() {
        stop();
        detector.release();
    }

    /**
     * This gives the requested size as set, even before start, whereas the real source reports the
     * preview size that the camera itself chose.
     */
    public Size getPreviewSize() {
        return previewSize;
    }

    public int getCameraFacing() {
        return facing;
    }

    public void takePicture(final ShutterCallback shutter, final PictureCallback jpeg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (shutter != null) {
                    shutter.onShutter();
                }
                Bitmap frame = Bitmap.createBitmap(previewSize.getWidth(), previewSize.getHeight(),
                        Bitmap.Config.ARGB_8888);
                frame.eraseColor(Color.DKGRAY);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                jpeg.onPictureTaken(out.toByteArray());
            }
        });
    }

    public interface ShutterCallback {
        void onShutter();
    }

    public interface PictureCallback {
        void onPictureTaken(byte[] data);
    }

    public static class Builder {
        private final Detector<?> detector;
        private int facing;
        private int previewWidth;
        private int previewHeight;

        public Builder(Context context, Detector<?> detector) {
            this.detector = detector;
        }

        /**
         * Any width and height are kept here, whereas the real builder throws for sizes of zero or
         * less.
         */
        public Builder setRequestedPreviewSize(int width, int height) {
            previewWidth = width;
            previewHeight = height;
            return this;
        }

        public Builder setAutoFocusEnabled(boolean enabled) {
            return this;
        }

        /**
         * Any value is kept here, whereas the real builder throws unless the value is front or
         * back.
         */
        public Builder setFacing(int facing) {
            this.facing = facing;
            return this;
        }

        /**
         * The rate is ignored and never checked, whereas the real builder throws for a rate of
         * zero or less.
         */
        public Builder setRequestedFps(float fps) {
            return this;
        }

        public CameraSource build() {
            return new CameraSource(this);
        }
    }
}
