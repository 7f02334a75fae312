/*
 * Keeps the graphics drawn over the camera preview, together with the preview's size and facing,
 * all guarded by one lock so that changes from any thread and onDraw see a consistent state. Every
 * change posts an invalidate, which may be called off the UI thread. Each graphic calls back into
 * the overlay through its scale and translate helpers, turning preview coordinates into view
 * pixels.
 */
package com.zalrolio.ma.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.vision.CameraSource;

import java.util.ArrayList;
import java.util.List;

/**
 * A view drawn over the camera preview that holds graphics, such as face masks. Graphics place
 * themselves in camera preview coordinates, and scaleX/scaleY/translateX/translateY map those to
 * this view, mirrored for the front camera.
 */
public class GraphicOverlay extends View {
    private final Object lock = new Object();
    private final List<Graphic> graphics = new ArrayList<>();
    private int previewWidth;
    private int previewHeight;
    private int facing;

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds a graphic once, and redraws. */
    public void add(Graphic graphic) {
        synchronized (lock) {
            // Adding the same graphic twice is ignored, so each graphic draws at most once per
            // frame.
            if (!graphics.contains(graphic)) {
                graphics.add(graphic);
            }
        }
        // Called outside the lock; postInvalidate lets callers on any thread ask for a redraw.
        postInvalidate();
    }

    public void remove(Graphic graphic) {
        synchronized (lock) {
            // Removing a graphic that is not in the list changes nothing, but a redraw is still
            // posted.
            graphics.remove(graphic);
        }
        postInvalidate();
    }

    /** The size of the camera's preview frame, and its facing (the front camera's is mirrored). */
    public void setCameraInfo(int previewWidth, int previewHeight, int facing) {
        synchronized (lock) {
            this.previewWidth = previewWidth;
            this.previewHeight = previewHeight;
            this.facing = facing;
        }
        postInvalidate();
    }

    private float widthScale() {
        // Before setCameraInfo the preview width is 0, and the scale falls back to 1 rather than
        // dividing by zero; a 960 wide view over a 480 wide preview gives 2.
        return previewWidth == 0 ? 1f : (float) getWidth() / previewWidth;
    }

    private float heightScale() {
        // The same fallback applies to height: a 1280 high view over a 640 high preview gives 2.
        return previewHeight == 0 ? 1f : (float) getHeight() / previewHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (lock) {
            // Holding the lock while drawing makes add, remove and setCameraInfo wait until the
            // frame finishes.
            for (Graphic graphic : graphics) {
                graphic.draw(canvas);
            }
        }
    }

    public abstract static class Graphic {
        private final GraphicOverlay overlay;

        public Graphic(GraphicOverlay overlay) {
            this.overlay = overlay;
        }

        public abstract void draw(Canvas canvas);

        public float scaleX(float horizontal) {
            // Turns preview units into view pixels: 100 with a width scale of 2 gives 200.
            return horizontal * overlay.widthScale();
        }

        public float scaleY(float vertical) {
            return vertical * overlay.heightScale();
        }

        public float translateX(float x) {
            // Front camera images are mirrored, so x is flipped across the view: with a 960 wide
            // view and a scale of 2, x 100 maps to 960 - 200 = 760.
            return overlay.facing == CameraSource.CAMERA_FACING_FRONT
                    ? overlay.getWidth() - scaleX(x) : scaleX(x);
        }

        public float translateY(float y) {
            // Only scaling applies vertically; there is no flip.
            return scaleY(y);
        }

        public GraphicOverlay getOverlay() {
            return overlay;
        }

        public void postInvalidate() {
            overlay.postInvalidate();
        }
    }
}
