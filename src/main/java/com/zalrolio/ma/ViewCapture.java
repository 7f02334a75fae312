/*
 * Renders a view's current drawing into a new ARGB bitmap of the view's own size; a view not yet
 * laid out has zero size, and createBitmap throws on that.
 */
package com.zalrolio.ma;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/** Captures a view as it is drawn. */
public class ViewCapture {

    public static Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
