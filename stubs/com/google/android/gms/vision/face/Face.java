// Stand-in for Play services' detected face (com.google.android.gms.vision.face): its id, top-left
// position and size.
package com.google.android.gms.vision.face;

import android.graphics.PointF;

/**
 * Unlike Play services' Face, this stub offers no angles, landmarks or probabilities, only these
 * four stored values.
 */
public class Face {
    private final int id;
    private final PointF position;
    private final float width;
    private final float height;

    public Face(int id, PointF position, float width, float height) {
        this.id = id;
        this.position = position;
        this.width = width;
        this.height = height;
    }

    public int getId() {
        return id;
    }

    public PointF getPosition() {
        return position;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
