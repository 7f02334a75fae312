// Stand-in for Play services' face detector (com.google.android.gms.vision.face): no face engine
// runs here; it reports the faces that CameraSource.showFaces gives, so it is operational.
package com.google.android.gms.vision.face;

import android.content.Context;

import com.google.android.gms.vision.Detector;

public class FaceDetector extends Detector<Face> {

    @Override
    public boolean isOperational() {
        return true;
    }

    /** The three settings tune the real engine's search; the faces shown here need none. */
    public static class Builder {
        public Builder(Context context) {
        }

        public Builder a(int setting) {
            return this;
        }

        public Builder b(int setting) {
            return this;
        }

        public Builder c(int setting) {
            return this;
        }

        public FaceDetector build() {
            return new FaceDetector();
        }
    }
}
