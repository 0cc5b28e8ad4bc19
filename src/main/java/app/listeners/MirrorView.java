/*
 * Draws the activity's source bitmap as mirrored collages: two cells side by side, two rows
 * stacked, a 2x2 grid, or four narrow columns. Construction and refresh run one fixed pipeline. It
 * resets three mirror matrices kept on the activity, runs three layout methods that derive cell
 * rectangles from the view size and bitmap crop rectangles from the activity's paddingX:paddingY
 * ratio, then calls buildLayers. buildLayers turns those rectangles, the matrices and the
 * orientation, frameMode and mirrorMode flags into 20 TransformState layers, so it must run after
 * the layouts. onDraw paints the layer at currentIndex through drawLayer, and onTouchEvent drags
 * that layer's source window across the bitmap.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import app.config.AppConfig;
import app.tools.TransformState;
import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.MirrorActivity;
import sg.bigo.ads.a.LayoutMath;

public final class MirrorView extends View {
   public final MirrorActivity activity;
   /**
    * Index into layers of the layout being drawn and dragged; valid values are 0 to 19.
    */
   public int currentIndex;
   public final int backgroundColorRes;
   /**
    * Set by layoutQuadrants: 1 when the bitmap is wide enough that its crop is trimmed left and
    * right, 0 when it is trimmed top and bottom.
    */
   public int orientation;
   /**
    * Despite the name, viewHeight and viewWidth hold the source bitmap's size; the crop maths and
    * the drag limits in onTouchEvent use them.
    */
   public int viewHeight;
   public int viewWidth;
   /**
    * Set by layoutHorizontal to 1 or 5 and used as the kind for several layers.
    */
   public int frameMode;
   /**
    * Set by layoutHalves to 0 or 6 and used as the kind for several layers.
    */
   public int mirrorMode;
   public boolean showOverlay;
   public Bitmap overlayBitmap;
   public RectF fullRect;

   public RectF leftRect;
   public RectF rightRect;
   public RectF leftRect2;
   public RectF rightRect2;

   public RectF topRect;
   public RectF bottomRect;
   public RectF topRightRect;
   public RectF bottomRightRect;

   public RectF topLeftRect;
   public RectF bottomRightQuad;

   public RectF centerRect;

   public RectF upperLeftRect;
   public RectF lowerLeftRect;
   public RectF upperRightRect;
   public RectF lowerRightRect;
   public RectF pictureRect;

   public RectF clipRect;
   public RectF mirrorRect;

   /**
    * Kept as the identity matrix: resetMatrices only resets it, and it is the view-level matrix
    * passed to drawLayer.
    */
   public final Matrix baseMatrix;
   public final Paint paint;
   /**
    * Scratch matrices reused on every draw so that onDraw allocates no matrices.
    */
   public final Matrix clipMatrix;
   public final Matrix mirrorMatrixA;
   public final Matrix mirrorMatrixB;

   /**
    * Recorded on touch down: whether the finger landed in the left half or the top half of the
    * activity's area. A move then reverses the drag direction on the matching axis.
    */
   public boolean flipHorizontal;
   public boolean flipVertical;

   public float lastTouchX;
   public float lastTouchY;

   public TransformState layerFullA;
   public TransformState layerMiddleLeft;
   public TransformState layerMiddleRight;
   public TransformState layerTopLeft;
   public TransformState layerTopRight;
   public TransformState layerBottomLeft;
   public TransformState layerBottomRight;
   public TransformState layerLeftHalf;
   public TransformState layerRightHalf;
   public TransformState layerHorizontalSplit;
   public TransformState layerMiddleBottom;
   public TransformState layerLowerHalf;
   public TransformState layerBottomHalf;
   public TransformState layerUpperLeft;
   public TransformState layerUpperRight;
   public TransformState layerCenterLeft;
   public TransformState layerCenterMid;
   public TransformState layerCenterRight;

   /**
    * Filled by buildLayers; slots 3 and 15 hold the same object.
    */
   public final TransformState[] layers;

   public MirrorView(MirrorActivity activity, MirrorActivity context, int width, int height) {
      super(context);
      this.currentIndex = 0;
      this.showOverlay = false;
      this.backgroundColorRes = R.color.unselected_ring;
      this.baseMatrix = new Matrix();
      this.paint = new Paint();
      this.clipMatrix = new Matrix();
      this.mirrorMatrixA = new Matrix();
      this.mirrorMatrixB = new Matrix();
      this.layers = new TransformState[20];
      new Matrix();
      Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      this.activity = activity;
      Bitmap sourceBitmap = activity.sourceBitmap;
      // Both bitmap dimensions must be positive before any layout runs, because the layout methods
      // divide the bitmap into crop rectangles from them.
      if (sourceBitmap != null && sourceBitmap.getWidth() > 0 && activity.sourceBitmap.getHeight() > 0) {
         this.viewWidth = activity.sourceBitmap.getWidth();
         this.viewHeight = activity.sourceBitmap.getHeight();
         // Same order as refresh: matrices and rectangles first, because buildLayers reads all of
         // them together with the mode flags that the layouts set.
         this.resetMatrices(width, height);
         this.layoutHorizontal(width, height);
         this.layoutHalves(width, height);
         this.layoutQuadrants(width, height);
         this.buildLayers();
         this.paint.setAntiAlias(true);
         this.paint.setFilterBitmap(true);
         this.paint.setDither(true);
         if (AppConfig.darkMode) {
            fillPaint.setColor(this.getResources().getColor(R.color.mirror_fill_dark));
         } else {
            fillPaint.setColor(this.getResources().getColor(R.color.mirror_fill_light));
         }
      } else {
         // With no usable bitmap, no layout or layer is built and the activity is closed.
         Toast.makeText(activity, "Some thing Went Wrong. Please try again later", Toast.LENGTH_SHORT).show();
         activity.finish();
      }
   }

   /**
    * Builds mirrors about the view: flipMatrix maps x to width - x, scaleMatrix maps y to height -
    * y, and rotateMatrix does both, a half turn about the centre. With width 1080, a point at x =
    * 100 lands at 980. These matrices live on the activity, and the layers built afterwards take
    * them by reference.
    */
   public final void resetMatrices(int width, int height) {
      this.baseMatrix.reset();
      MirrorActivity activity = this.activity;
      activity.flipMatrix.reset();
      activity.flipMatrix.postScale(-1.0F, 1.0F);
      activity.flipMatrix.postTranslate((float)width, 0.0F);
      activity.scaleMatrix.reset();
      activity.scaleMatrix.postScale(1.0F, -1.0F);
      activity.scaleMatrix.postTranslate(0.0F, (float)height);
      activity.rotateMatrix.reset();
      activity.rotateMatrix.postScale(-1.0F, -1.0F);
      activity.rotateMatrix.postTranslate((float)width, (float)height);
   }

   public final void buildLayers() {
      MirrorActivity activity = this.activity;
      Matrix baseMatrix = this.baseMatrix;
      // Ten-argument layers take a bitmap crop rectangle, four cell rectangles, three matrices, a
      // kind and a bounding rectangle. The six-argument form takes one crop, two cells, one
      // matrix, a kind and a bound.
      this.layerFullA = new TransformState(this.fullRect, this.topRect, this.topRect, this.topLeftRect, this.topLeftRect, activity.flipMatrix, baseMatrix, activity.flipMatrix, this.orientation, this.clipRect);
      this.layerUpperLeft = new TransformState(this.fullRect, this.topRect, this.bottomRightQuad, this.topRect, this.bottomRightQuad, activity.flipMatrix, activity.flipMatrix, baseMatrix, this.orientation, this.clipRect);
      this.layerUpperRight = new TransformState(this.fullRect, this.topLeftRect, this.topRightRect, this.topLeftRect, this.topRightRect, activity.flipMatrix, activity.flipMatrix, baseMatrix, this.orientation, this.clipRect);
      this.layerMiddleBottom = new TransformState(this.fullRect, this.topRect, this.topRect, this.topRect, this.topRect, activity.flipMatrix, activity.scaleMatrix, activity.rotateMatrix, this.orientation, this.clipRect);
      // The kind depends on the orientation chosen by layoutQuadrants. For example, orientation 0
      // gives layerHorizontalSplit kind 0, and orientation 1 gives it kind 4, which makes
      // drawLayer add two more mirrored copies.
      int kind;
      if (this.orientation == 0) {
         kind = 0;
      } else {
         kind = 4;
      }

      this.layerHorizontalSplit = new TransformState(this.fullRect, this.topRightRect, this.topRightRect, this.topRightRect, this.topRightRect, activity.flipMatrix, activity.scaleMatrix, activity.rotateMatrix, kind, this.clipRect);
      if (this.orientation == 1) {
         kind = 1;
      } else {
         kind = 3;
      }

      this.layerBottomLeft = new TransformState(this.fullRect, this.topLeftRect, this.topLeftRect, this.topLeftRect, this.topLeftRect, activity.flipMatrix, activity.scaleMatrix, activity.rotateMatrix, kind, this.clipRect);
      if (this.orientation == 0) {
         kind = 3;
      } else {
         kind = 4;
      }

      this.layerBottomRight = new TransformState(this.fullRect, this.bottomRightQuad, this.bottomRightQuad, this.bottomRightQuad, this.bottomRightQuad, activity.flipMatrix, activity.scaleMatrix, activity.rotateMatrix, kind, this.clipRect);
      this.layerLeftHalf = new TransformState(this.pictureRect, this.leftRect2, this.leftRect2, activity.flipMatrix, this.frameMode, this.leftRect);
      // Follows frameMode, except that mode 1 becomes kind 4 here, so this layer gets the extra
      // two copies when the crop was trimmed left and right.
      if (this.frameMode == 0) {
         kind = 0;
      } else if (this.frameMode == 5) {
         kind = 5;
      } else {
         kind = 4;
      }

      this.layerRightHalf = new TransformState(this.pictureRect, this.rightRect2, this.rightRect2, activity.flipMatrix, kind, this.leftRect);
      this.layerBottomHalf = new TransformState(this.mirrorRect, this.bottomRect, this.bottomRect, activity.scaleMatrix, this.mirrorMode, this.rightRect);
      // Keeps mirrorMode 6, and otherwise uses 3, because layoutHalves only sets 0 or 6 and a mode
      // of 1 cannot reach this point.
      if (this.mirrorMode == 1) {
         kind = 1;
      } else if (this.mirrorMode == 6) {
         kind = 6;
      } else {
         kind = 3;
      }

      this.layerLowerHalf = new TransformState(this.mirrorRect, this.bottomRightRect, this.bottomRightRect, activity.scaleMatrix, kind, this.rightRect);
      this.layerMiddleLeft = new TransformState(this.pictureRect, this.leftRect2, this.rightRect2, activity.skewMatrix, this.frameMode, this.leftRect);
      this.layerMiddleRight = new TransformState(this.mirrorRect, this.bottomRect, this.bottomRightRect, activity.skewMatrix, this.mirrorMode, this.rightRect);
      this.layerTopLeft = new TransformState(this.pictureRect, this.leftRect2, this.leftRect2, activity.rotateMatrix, this.frameMode, this.leftRect);
      this.layerTopRight = new TransformState(this.mirrorRect, this.bottomRect, this.bottomRect, activity.rotateMatrix, this.mirrorMode, this.rightRect);
      this.centerRect.round(new Rect());
      this.layerCenterLeft = new TransformState(this.centerRect, this.upperLeftRect, this.lowerLeftRect, this.lowerLeftRect, this.upperLeftRect, baseMatrix, activity.flipMatrix, activity.flipMatrix, this.frameMode, this.leftRect);
      this.layerCenterMid = new TransformState(this.centerRect, this.upperRightRect, this.lowerRightRect, this.upperRightRect, this.lowerRightRect, baseMatrix, activity.flipMatrix, activity.flipMatrix, this.frameMode, this.leftRect);
      this.layerCenterRight = new TransformState(this.centerRect, this.upperLeftRect, this.upperRightRect, this.upperRightRect, this.upperLeftRect, baseMatrix, activity.flipMatrix, activity.flipMatrix, this.frameMode, this.leftRect);
      TransformState layerLowerHalf2 = new TransformState(this.centerRect, this.lowerRightRect, this.lowerLeftRect, this.lowerLeftRect, this.lowerRightRect, baseMatrix, activity.flipMatrix, activity.flipMatrix, this.frameMode, this.leftRect);
      // The slot order is the order in which currentIndex selects layouts.
      TransformState[] layers = this.layers;
      layers[0] = this.layerLeftHalf;
      layers[1] = this.layerRightHalf;
      layers[2] = this.layerBottomHalf;
      layers[3] = this.layerLowerHalf;
      layers[4] = this.layerMiddleBottom;
      layers[5] = this.layerHorizontalSplit;
      layers[6] = this.layerBottomLeft;
      layers[7] = this.layerBottomRight;
      layers[8] = this.layerMiddleLeft;
      layers[9] = this.layerMiddleRight;
      layers[10] = this.layerTopLeft;
      layers[11] = this.layerTopRight;
      layers[12] = this.layerFullA;
      layers[13] = this.layerUpperLeft;
      layers[14] = this.layerUpperRight;
      // Reuses the object from slot 3, so dragging on either index moves the same source window.
      layers[15] = this.layerLowerHalf;
      layers[16] = this.layerCenterLeft;
      layers[17] = this.layerCenterMid;
      layers[18] = this.layerCenterRight;
      layers[19] = layerLowerHalf2;
   }

   /**
    * Draws up to four copies of the same source region, layer.tempRect. The first uses the given
    * matrix into destBounds. The second applies the layer's base matrix and then the given matrix,
    * into clipBounds. Kind 4 layers add a rotateMatrix copy and a scaleMatrix copy. A null or
    * recycled bitmap skips each draw, but the canvas matrices are still set.
    */
   public final void drawLayer(Canvas canvas, Bitmap bitmap, TransformState layer, Matrix matrix) {
      canvas.setMatrix(matrix);
      Paint paint = this.paint;
      if (bitmap != null && !bitmap.isRecycled()) {
         canvas.drawBitmap(bitmap, layer.tempRect, layer.destBounds, paint);
      }

      Matrix clipMatrix = this.clipMatrix;
      // set followed by postConcat applies the layer's own mirror first and the view-level matrix
      // after it.
      clipMatrix.set(layer.baseMatrix);
      clipMatrix.postConcat(matrix);
      canvas.setMatrix(clipMatrix);
      Rect source = layer.tempRect;
      if (bitmap != null && !bitmap.isRecycled()) {
         canvas.drawBitmap(bitmap, source, layer.clipBounds, paint);
      }

      // Kind 4 layers draw two further mirrored copies
      if (layer.kind == 4) {
         Matrix mirrorMatrixA = this.mirrorMatrixA;
         mirrorMatrixA.set(layer.rotateMatrix);
         mirrorMatrixA.postConcat(matrix);
         canvas.setMatrix(mirrorMatrixA);
         if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, source, layer.innerBounds, paint);
         }

         Matrix mirrorMatrixB = this.mirrorMatrixB;
         mirrorMatrixB.set(layer.scaleMatrix);
         mirrorMatrixB.postConcat(matrix);
         canvas.setMatrix(mirrorMatrixB);
         if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, source, layer.outerBounds, paint);
         }
      }

   }

   /**
    * Lays out two cells side by side whose combined aspect is paddingX:paddingY. With a 1000x1600
    * view and ratio 1:1, rowHeight is 1000, which fits, so the cells are 500 wide starting at x =
    * 0, with top = 300. leftRect2 becomes (0,300,500,1300) and rightRect2 becomes
    * (500,300,1000,1300).
    */
   public final void layoutHorizontal(int width, int height) {
      float viewW = (float)width;
      MirrorActivity activity = this.activity;
      float rowHeight = activity.paddingY / activity.paddingX * viewW;
      float halfWidth = viewW / 2.0F;
      float viewH = (float)height;
      float pictureLeft = 0.0F;
      float cellWidth;
      float left;
      // Shrink to the view height and centre horizontally when the row is too tall
      if (rowHeight > viewH) {
         // With a 1000x800 view and ratio 1:1, the cells shrink to 400 wide and start at x = 100
         // so that the pair is centred.
         cellWidth = activity.paddingX / activity.paddingY * viewH / 2.0F;
         left = halfWidth - cellWidth;
         rowHeight = viewH;
      } else {
         cellWidth = halfWidth;
         left = 0.0F;
      }

      float top = (viewH - rowHeight) / 2.0F;
      int bitmapWidth = this.viewWidth;
      float pictureRight = (float)bitmapWidth;
      int bitmapHeight = this.viewHeight;
      float pictureBottom = (float)bitmapHeight;
      float middle = cellWidth + left;
      float bottom = rowHeight + top;
      this.leftRect2 = new RectF(left, top, middle, bottom);
      float right = cellWidth + middle;
      this.rightRect2 = new RectF(middle, top, right, bottom);
      this.leftRect = new RectF(left, top, right, bottom);
      this.frameMode = 1;
      float ratioX = activity.paddingX;
      float ratioY = activity.paddingY;
      float pictureTop;
      // The crop takes the aspect of one cell, half as wide as paddingX:paddingY. A 1000x1000
      // bitmap at 1:1 passes the test (1000 <= 2000), so the crop is 500 wide from x = 250 to 750
      // and frameMode stays 1. A too-narrow bitmap is trimmed top and bottom instead, and
      // frameMode becomes 5.
      if ((float)bitmapHeight * ratioX <= ratioY * 2.0F * (float)bitmapWidth) {
         pictureLeft = ((float)bitmapWidth - ratioX / ratioY * (float)bitmapHeight / 2.0F) / 2.0F;
         pictureRight = ratioX / ratioY * (float)bitmapHeight / 2.0F + pictureLeft;
         pictureTop = 0.0F;
      } else {
         pictureTop = ((float)bitmapHeight - ratioY / ratioX * (float)(bitmapWidth * 2)) / 2.0F;
         pictureBottom = ratioY / ratioX * (float)(bitmapWidth * 2) + pictureTop;
         this.frameMode = 5;
      }

      this.pictureRect = new RectF(pictureLeft, pictureTop, pictureRight, pictureBottom);
      // centerRect is the left half of the picture crop.
      this.centerRect = new RectF(pictureLeft, pictureTop, (pictureRight - pictureLeft) / 2.0F + pictureLeft, pictureBottom);

      // Splits the row into four equal columns, each half a cell wide. Cells of 500 give columns
      // 250 wide starting at 0, 250, 500 and 750; they are assigned left to right to upperLeft,
      // upperRight, lowerLeft and lowerRight.
      float quarterWidth = cellWidth / 2.0F;
      float firstEdge = quarterWidth + left;
      this.upperLeftRect = new RectF(left, top, firstEdge, bottom);
      float secondEdge = quarterWidth + firstEdge;
      this.upperRightRect = new RectF(firstEdge, top, secondEdge, bottom);
      float thirdEdge = quarterWidth + secondEdge;
      this.lowerLeftRect = new RectF(secondEdge, top, thirdEdge, bottom);
      this.lowerRightRect = new RectF(thirdEdge, top, quarterWidth + thirdEdge, bottom);
   }

   /**
    * Lays out a 2x2 grid whose overall aspect is paddingX:paddingY. With a 1000x1600 view at 1:1,
    * each row is 500 high and top is 300. topRect becomes (0,300,500,800), topRightRect
    * (500,300,1000,800), topLeftRect (0,800,500,1300) and bottomRightQuad (500,800,1000,1300).
    */
   public final void layoutQuadrants(int width, int height) {
      float viewW = (float)width;
      MirrorActivity activity = this.activity;
      float rowHeight = activity.paddingY / activity.paddingX * viewW / 2.0F;
      float halfWidth = viewW / 2.0F;
      float viewH = (float)height;
      float pictureLeft = 0.0F;
      float cellWidth;
      float left;
      // When the two rows would be taller than the view, each row takes half the view height and
      // the cells narrow to keep the ratio, centred horizontally.
      if (rowHeight * 2.0F > viewH) {
         cellWidth = activity.paddingX / activity.paddingY * viewH / 2.0F;
         left = halfWidth - cellWidth;
         rowHeight = viewH / 2.0F;
      } else {
         cellWidth = halfWidth;
         left = 0.0F;
      }

      float top = (viewH - rowHeight * 2.0F) / 2.0F;
      int bitmapWidth = this.viewWidth;
      float pictureRight = (float)bitmapWidth;
      int bitmapHeight = this.viewHeight;
      float pictureBottom = (float)bitmapHeight;
      float middle = cellWidth + left;
      float rowMiddle = rowHeight + top;
      this.topRect = new RectF(left, top, middle, rowMiddle);
      float right = cellWidth + middle;
      this.topRightRect = new RectF(middle, top, right, rowMiddle);
      float bottom = rowHeight + rowMiddle;
      this.topLeftRect = new RectF(left, rowMiddle, middle, bottom);
      this.bottomRightQuad = new RectF(middle, rowMiddle, right, bottom);
      this.clipRect = new RectF(left, top, right, bottom);
      float ratioX = activity.paddingX;
      float ratioY = activity.paddingY;
      float pictureTop;
      // The crop matches paddingX:paddingY. A bitmap wide enough for the ratio keeps its full
      // height, the crop is paddingX/paddingY times the height wide, and orientation becomes 1.
      // Otherwise the crop keeps the full width, is centred vertically, and orientation becomes 0.
      if ((float)bitmapHeight * ratioX <= (float)bitmapWidth * ratioY) {
         pictureLeft = LayoutMath.centerOffset(ratioX / ratioY, bitmapHeight, bitmapWidth, 2.0F);
         pictureRight = ratioX / ratioY * (float)bitmapHeight + pictureLeft;
         this.orientation = 1;
         pictureTop = 0.0F;
      } else {
         pictureTop = ((float)bitmapHeight - ratioY / ratioX * (float)bitmapWidth) / 2.0F;
         pictureBottom = ratioY / ratioX * (float)bitmapWidth + pictureTop;
         this.orientation = 0;
      }

      this.fullRect = new RectF(pictureLeft, pictureTop, pictureRight, pictureBottom);
   }

   /**
    * Lays out two full-width rows stacked, whose overall aspect is paddingX:paddingY. With a
    * 1000x1600 view at 1:1, the rows are 500 high with top at 300: bottomRect is (0,300,1000,800)
    * and bottomRightRect is (0,800,1000,1300).
    */
   public final void layoutHalves(int width, int height) {
      float viewW = (float)width;
      MirrorActivity activity = this.activity;
      float rowHeight = activity.paddingY / activity.paddingX * viewW / 2.0F;
      float viewH = (float)height;
      float pictureLeft = 0.0F;
      float cellWidth;
      float left;
      if (rowHeight * 2.0F > viewH) {
         cellWidth = activity.paddingX / activity.paddingY * viewH;
         left = (viewW - cellWidth) / 2.0F;
         rowHeight = viewH / 2.0F;
      } else {
         cellWidth = viewW;
         left = 0.0F;
      }

      float top = (viewH - rowHeight * 2.0F) / 2.0F;
      float right = cellWidth + left;
      float rowMiddle = rowHeight + top;
      this.bottomRect = new RectF(left, top, right, rowMiddle);
      float bottom = rowHeight + rowMiddle;
      this.bottomRightRect = new RectF(left, rowMiddle, right, bottom);
      this.rightRect = new RectF(left, top, right, bottom);
      int bitmapWidth = this.viewWidth;
      float pictureRight = (float)bitmapWidth;
      int bitmapHeight = this.viewHeight;
      float pictureBottom = (float)bitmapHeight;
      this.mirrorMode = 0;
      float ratioX = activity.paddingX;
      float ratioY = activity.paddingY;
      float pictureTop;
      // The crop aspect is one row, twice as wide as paddingX:paddingY. A 1000x1000 bitmap at 1:1
      // gives 2000 > 1000, so the crop keeps the full width, is 500 high from y = 250 to 750, and
      // mirrorMode stays 0. A bitmap wider than that is trimmed left and right instead, and
      // mirrorMode becomes 6.
      if (ratioX * 2.0F * (float)bitmapHeight > (float)bitmapWidth * ratioY) {
         pictureTop = ((float)bitmapHeight - ratioY / ratioX * (float)bitmapWidth / 2.0F) / 2.0F;
         pictureBottom = ratioY / ratioX * (float)bitmapWidth / 2.0F + pictureTop;
      } else {
         pictureLeft = ((float)bitmapWidth - ratioX / ratioY * (float)(bitmapHeight * 2)) / 2.0F;
         pictureRight = ratioX / ratioY * (float)(bitmapHeight * 2) + pictureLeft;
         this.mirrorMode = 6;
         pictureTop = 0.0F;
      }

      this.mirrorRect = new RectF(pictureLeft, pictureTop, pictureRight, pictureBottom);
   }

   /**
    * Repeats the constructor's pipeline for a new size. The layout methods create new rectangles
    * and buildLayers stores new layer objects in every slot.
    */
   public final void refresh(int width, int height, boolean invalidate) {
      this.resetMatrices(width, height);
      this.layoutHorizontal(width, height);
      this.layoutHalves(width, height);
      this.layoutQuadrants(width, height);
      this.buildLayers();
      if (invalidate) {
         // postInvalidate also works when refresh is called off the UI thread.
         this.postInvalidate();
      }

   }

   @Override
   public final void onDraw(Canvas canvas) {
      // Clears to the background colour first, because each layout leaves margins outside its
      // cells.
      canvas.drawColor(this.getResources().getColor(this.backgroundColorRes));
      Bitmap sourceBitmap = this.activity.sourceBitmap;
      TransformState[] layers = this.layers;
      TransformState layer = layers[this.currentIndex];
      Matrix baseMatrix = this.baseMatrix;
      this.drawLayer(canvas, sourceBitmap, layer, baseMatrix);
      if (this.showOverlay) {
         Bitmap overlay = this.overlayBitmap;
         if (overlay != null && !overlay.isRecycled()) {
            // drawLayer leaves the last layer matrix on the canvas, so the view-level matrix is
            // restored before the overlay is stretched over the layer's padding rectangle.
            canvas.setMatrix(baseMatrix);
            canvas.drawBitmap(this.overlayBitmap, (Rect)null, layers[this.currentIndex].padding, this.paint);
         }
      }

      super.onDraw(canvas);
   }

   @Override
   public final boolean onTouchEvent(MotionEvent event) {
      float x = event.getX();
      float y = event.getY();
      int action = event.getAction();
      // Down records the start point and its halves, and move shifts the window. Every action,
      // including up and cancel, ends with a redraw and returns true, so this view consumes the
      // whole gesture.
      if (action != MotionEvent.ACTION_DOWN) {
         if (action == MotionEvent.ACTION_MOVE) {
            // Drag moves the source window of the current layer, kept inside the bitmap
            TransformState layer = this.layers[this.currentIndex];
            RectF bounds = layer.sourceBounds;
            float dx = x - this.lastTouchX;
            float dy = y - this.lastTouchY;
            // Rotations 1, 4 and 6 drag horizontally, and 0, 3 and 5 drag vertically; any other
            // value leaves the window in place.
            int rotation = layer.rotation;
            if (rotation != 1 && rotation != 4 && rotation != 6) {
               if (rotation == 0 || rotation == 3 || rotation == 5) {
                  // Rotation 3 reverses the vertical drag. A touch that began in the top half
                  // reverses it again, unless the rotation is 5.
                  if (rotation == 3) {
                     dy *= -1.0F;
                  }

                  if (this.flipVertical && rotation != 5) {
                     dy *= -1.0F;
                  }

                  float top = bounds.top;
                  // Clamps the drag so the window stays inside the bitmap's height. For example,
                  // with top = 10 and dy = -30, dy becomes -10 and the window stops at 0.
                  if (top + dy < 0.0F) {
                     dy = -top;
                  }

                  float bottom = bounds.bottom;
                  float maxY = (float)this.viewHeight;
                  if (bottom + dy >= maxY) {
                     dy = maxY - bottom;
                  }

                  bounds.top = top + dy;
                  bounds.bottom = bottom + dy;
               }
            } else {
               // Rotation 4 reverses the horizontal drag. A touch that began in the left half
               // reverses it again, unless the rotation is 6. The window is then clamped to the
               // bitmap's width in the same way.
               if (rotation == 4) {
                  dx *= -1.0F;
               }

               if (this.flipHorizontal && rotation != 6) {
                  dx *= -1.0F;
               }

               float left = bounds.left;
               if (left + dx < 0.0F) {
                  dx = -left;
               }

               float right = bounds.right;
               float maxX = (float)this.viewWidth;
               if (right + dx >= maxX) {
                  dx = maxX - right;
               }

               bounds.left = left + dx;
               bounds.right = right + dx;
            }

            // drawLayer reads tempRect as the source region, so rounding into it is what makes the
            // drag visible.
            bounds.round(layer.tempRect);
            this.lastTouchX = x;
            this.lastTouchY = y;
         }
      } else {
         MirrorActivity activity = this.activity;
         // Uses the activity's viewWidth and viewHeight halves, with integer division, rather than
         // this view's own fields.
         this.flipHorizontal = x < (float)(activity.viewWidth / 2);
         this.flipVertical = y < (float)(activity.viewHeight / 2);
         this.lastTouchX = x;
         this.lastTouchY = y;
      }

      this.postInvalidate();
      return true;
   }
}
