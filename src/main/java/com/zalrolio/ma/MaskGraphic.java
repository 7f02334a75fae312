package com.zalrolio.ma;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import com.google.android.gms.vision.face.Face;
import com.zalrolio.ma.camera.GraphicOverlay;

class MaskGraphic extends GraphicOverlay.Graphic {
  private volatile Face face;
  
  private Bitmap maskBitmap,scaledBitmap;
  
  private int faceId;
  
  /**
   * The index must be 0 to 12. Any other value throws ArrayIndexOutOfBoundsException at the
   * lookup.
   */
  private static final int maskResources[] = {
	  R.drawable.transparent,
      R.drawable.cat2,
	  R.drawable.dog,
	  R.drawable.snap,
	  R.drawable.ms1,
	  R.drawable.mask11,
	  R.drawable.msk3,
	  R.drawable.msk4,
	  R.drawable.mask2,
	  R.drawable.msk6,
	  R.drawable.mask10,
      R.drawable.op,
      R.drawable.mask9
  };

  MaskGraphic(GraphicOverlay overlay, int maskIndex) {
    super(overlay);
	 maskBitmap = BitmapFactory.decodeResource(getOverlay().getContext().getResources(), maskResources[maskIndex]);
	 scaledBitmap=maskBitmap;
  }
  
  Bitmap loadScaledMask(Face face, int maskIndex) {
	  maskBitmap = BitmapFactory.decodeResource(getOverlay().getContext().getResources(), maskResources[maskIndex]);
	  // The width follows the face's width, and the height keeps the mask's aspect ratio. For
	  // example, a 400x300 mask on a face 200 wide gives 300*200/400 = 150 before scaleY.
	  // Only the scaled mask is stored, and the face after it, so draw never sees the full-size one.
	  scaledBitmap = Bitmap.createScaledBitmap(maskBitmap, (int) scaleX(face.getWidth()),
              (int) scaleY((maskBitmap.getHeight() * face.getWidth()) / maskBitmap.getWidth()), false);
	  this.face=face;
	  Log.d("fffee",scaledBitmap+"   ");
	  // postInvalidate requests a redraw of the overlay and may be called off the UI thread.
	  postInvalidate();
	  return scaledBitmap;
    
  }
  void setFaceId(int faceId) {
    this.faceId=faceId;
  }

  // Draws the scaled mask centred on the face.
  @Override
  public void draw(Canvas canvas) {
	  
    // The volatile field is read once, so the centre and offsetX come from the same face, and
    // offsetY from the scaled mask stored before it.
    Face f = this.face ;
	
    if (f== null) {
      return;
    }

    float centerX = translateX(f.getPosition().x + (f.getWidth() / 2));
    float centerY = translateY(f.getPosition().y + (f.getHeight() / 2));
    // The half extents are subtracted from the centre to place the bitmap's top-left corner.
    float offsetX =scaleX((f.getWidth() / 2.0f));
    float offsetY =scaledBitmap.getHeight() / 2.0f;
	canvas.drawBitmap(scaledBitmap,   centerX-offsetX,centerY -offsetY, new Paint());
  }
}
