// Stand-in for Play services' detected face (com.google.android.gms.vision.face), under the
// member names the app calls: a() the top-left position, b() the width, c() the height.
package com.google.android.gms.vision.face;

import android.graphics.PointF;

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

    public PointF a() {
        return position;
    }

    public float b() {
        return width;
    }

    public float c() {
        return height;
    }
}
