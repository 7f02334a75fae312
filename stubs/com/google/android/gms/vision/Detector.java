// Stand-in for Play services' vision Detector (com.google.android.gms.vision): the face engine is
// not here, so a detector's frames come from CameraSource.showFaces and go to its processor.
package com.google.android.gms.vision;

import android.util.SparseArray;

public abstract class Detector<T> {
    private Processor<T> processor;

    public void setProcessor(Processor<T> processor) {
        this.processor = processor;
    }

    public abstract boolean isOperational();

    public void release() {
        if (processor != null) {
            processor.release();
            processor = null;
        }
    }

    /** Hands one frame's detected items, by id, to the processor. */
    void receiveFrame(SparseArray<T> items) {
        if (processor != null) {
            processor.receiveDetections(new Detections<T>(items));
        }
    }

    /**
     * This holds only the items, whereas the real Detections also carry frame metadata and the
     * detector's operational state.
     */
    public static class Detections<T> {
        private final SparseArray<T> items;

        public Detections(SparseArray<T> items) {
            this.items = items;
        }

        public SparseArray<T> getDetectedItems() {
            return items;
        }
    }

    public interface Processor<T> {
        void receiveDetections(Detections<T> detections);

        void release();
    }
}
