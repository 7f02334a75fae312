/*
 * Hosts one SurfaceView that fills the whole view group, runs a camera source on it, and tells a
 * GraphicOverlay the preview's size and facing so overlay graphics line up with the picture. stop
 * acts only on the source that the last start was given, and does nothing before any start.
 */
package com.zalrolio.ma.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.common.images.Size;
import com.google.android.gms.vision.CameraSource;

import java.io.IOException;

/** Shows the camera's preview on a SurfaceView filling this view. */
public class CameraSourcePreview extends ViewGroup {
    private final SurfaceView surfaceView;
    private CameraSource cameraSource;

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView);
    }

    /**
     * Starts the source on the surface's holder at once and hands the overlay the preview size,
     * turned for a portrait screen, and the camera's facing.
     */
    public void start(CameraSource cameraSource, GraphicOverlay overlay) throws IOException {
        // Kept so that stop can reach it later; only the latest source is held.
        this.cameraSource = cameraSource;
        // An IOException from the source reaches the caller before the overlay has been told
        // anything.
        cameraSource.start(surfaceView.getHolder());
        Size size = cameraSource.getPreviewSize();
        // Whatever order the source reports its size in, portrait gives the overlay the shorter
        // side as its width: a 640x480 preview becomes 480x640 in portrait and stays 640x480 in
        // landscape.
        int min = Math.min(size.getWidth(), size.getHeight());
        int max = Math.max(size.getWidth(), size.getHeight());
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            overlay.setCameraInfo(min, max, cameraSource.getCameraFacing());
        } else {
            overlay.setCameraInfo(max, min, cameraSource.getCameraFacing());
        }
    }

    public void stop() {
        if (cameraSource != null) {
            cameraSource.stop();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Every child, here only the surface, is stretched over the full bounds, given in this
        // view's own coordinates with the origin at 0,0.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(0, 0, right - left, bottom - top);
        }
    }
}
