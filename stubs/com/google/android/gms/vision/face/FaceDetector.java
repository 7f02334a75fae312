// Stand-in for Play services' face detector (com.google.android.gms.vision.face): no face engine
// runs here; it reports the faces that CameraSource.showFaces gives, so it is operational.
package com.google.android.gms.vision.face;

import android.content.Context;

import com.google.android.gms.vision.Detector;

public class FaceDetector extends Detector<Face> {
    public static final int ALL_LANDMARKS = 1;
    public static final int ALL_CLASSIFICATIONS = 1;
    public static final int ACCURATE_MODE = 1;

    @Override
    public boolean isOperational() {
        return true;
    }

    /** The three settings tune the real engine's search; the faces shown here need none. */
    public static class Builder {
        public Builder(Context context) {
        }

        public Builder setLandmarkType(int landmarkType) {
            return this;
        }

        public Builder setClassificationType(int classificationType) {
            return this;
        }

        /**
         * Any value is accepted here, whereas the real builder throws for a mode other than fast
         * or accurate.
         */
        public Builder setMode(int mode) {
            return this;
        }

        public FaceDetector build() {
            return new FaceDetector();
        }
    }
}
