/*
 * An ImageView that shows a blurred copy of the activity's image and holds the stroke, paint and
 * matrix state used to brush the source image back in with a blurred edge. initBitmaps builds the
 * bitmaps, canvases, paths and paints, and must run before updateBlurMask, updateShader, onDraw or
 * updatePreview use them. fitToView scales the drawable to fit, places it through imageMatrix,
 * then calls updateBlurMask, which recomputes the static scaleFactor that the brush views also
 * read. Touch and pinch input goes to BlurViewTouchListener and a ScaleGestureHandler, which keep
 * their state in this view's public fields. onDraw clips to the displayed image and, when
 * showPaths is set, draws the stroke and its outline.
 */
package com.caltetix.photo.editor.draw;

import app.editor.tools.AppUtils;

import app.editor.gesture.ScaleGestureHandler;


import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.BlurActivity;

import sg.bigo.ads.a.LayoutMath;

public class BlurView extends ImageView {
   public Bitmap workBitmap;
   public Bitmap sourceBitmap;
   public Paint fillPaint;
   public Bitmap previewBitmap;
   public int brushSize;
   /**
    * Brush width in source-image pixels; it is multiplied by scaleFactor to get the on-screen
    * stroke width.
    */
   public float brushWidth;
   public Paint maskPaint;
   public Canvas workCanvas;
   /**
    * The last accepted measured height; onMeasure compares both new dimensions against it.
    */
   public int cachedHeight;
   public final PointF lastPoint;
   public PointF touchPoint;
   public Canvas previewCanvas;
   public Rect previewRect;
   /**
    * Set once onMeasure has seen a non-zero size, so later measure passes leave the matrix alone.
    */
   public boolean measured;
   public float scrollX;
   public float scrollY;
   public boolean touchEnabled;
   public final float minScale;
   public final float maxScale;
   public float displayWidth;
   public float displayHeight;
   public int viewWidth;
   public int viewHeight;
   public final ScaleGestureDetector scaleDetector;
   public int touchMode;
   public Path outlinePath;
   public Path maskPath;
   public Path strokePath;
   public Paint strokePaint;
   public Paint blurPaint;
   public boolean showPaths;
   public int firstPointerId;
   public int secondPointerId;
   /**
    * Zoom multiplier over the fitted scale; displayWidth and displayHeight times zoom give the
    * drawn image size, and 1 means fitted.
    */
   public float zoom;
   public final PointF focusPoint;
   /**
    * Screen pixels per source pixel, kept static so other views can read it; updateBlurMask
    * recomputes it.
    */
   public static float scaleFactor;   
   public final android.graphics.Matrix imageMatrix;
   /**
    * Scratch array that is refilled from imageMatrix after each matrix change.
    */
   public final float[] matrixValues; 
   // Touch state that BlurViewTouchListener keeps on the view.
   public int pointerCount;
   public int pointerIdPrimary;
   public float touchStartX;
   public float touchStartY;
   public boolean previewMoved;

   public BlurView(Context context, AttributeSet attributeset) {
      super(context, attributeset);
      touchPoint = new PointF();
      lastPoint = new PointF();
      maxScale = 5.0F;
      minScale = 1.0F;
      touchMode = 0;
      showPaths = false;
      measured = false;
      brushSize = 25;
      firstPointerId = -1;
      secondPointerId = -1;
      brushWidth = 150F;
      zoom = 1.0F;
      focusPoint = new PointF();
      super.setClickable(true);
      scaleDetector = new ScaleGestureDetector(context, new ScaleGestureHandler(this, 3));
      imageMatrix = new Matrix();
      matrixValues = new float[9];
      setImageMatrix(imageMatrix);
      // MATRIX scale type makes ImageView draw through imageMatrix, which fitToView edits.
      setScaleType(android.widget.ImageView.ScaleType.MATRIX);
      setOnTouchListener(new BlurViewTouchListener(this));
      touchEnabled = true;
      // updatePreview reads this drawing cache to fill the magnifier.
      setDrawingCacheEnabled(true);
   }

    // Returns the translation that keeps content of the given size inside the container
    public static float computeOffset(float position, float containerSize, float contentSize) {
        float minBound = 0.0f;
        float maxBound = 0.0f;

        // Content smaller than the container may sit anywhere in [0, container - content]. Larger
        // content must cover the container, so its range is [container - content, 0].
        if (contentSize <= containerSize) {
            minBound = 0.0f;
            maxBound = containerSize - contentSize;
        } else {
            minBound = containerSize - contentSize;
            maxBound = 0.0f;
        }

        // For example, with a container of 1000 and content of 800 the range is [0, 200]: a
        // position of -50 returns 50 and a position of 300 returns -100.
        if (position < minBound) {
            return (-position) + minBound;
        }

        if (position > maxBound) {
            return (-position) + maxBound;
        }

        return 0.0f;
    }


    /**
     * Rebuilds blurPaint's shader from sourceBitmap with clamped edges, then rescales the brush.
     * It needs initBitmaps to have run.
     */
    public final void updateShader() {
      Shader tile;
      Bitmap bitmap = sourceBitmap;
      android.graphics.Shader.TileMode tilemode = android.graphics.Shader.TileMode.CLAMP;
      tile = new BitmapShader(bitmap, tilemode, tilemode);
      blurPaint.setShader(tile);
      updateBlurMask();
   }

   public final void fitToView() {
      Drawable drawable = getDrawable();
      // Skipping an empty drawable or one with a zero side avoids infinite scales in the division
      // below.
      if(drawable != null && drawable.getIntrinsicWidth() != 0 && drawable.getIntrinsicHeight() != 0) {
         float bitmapWidth = drawable.getIntrinsicWidth();
         float bitmapHeight = drawable.getIntrinsicHeight();
         float scaleX = (float)viewWidth / bitmapWidth;
         float scaleY = (float)viewHeight / bitmapHeight;
         // The smaller ratio fits both sides. For a 1080x1920 view and a 2000x1000 bitmap, 0.54
         // wins over 1.92.
         float scale = Math.min(scaleX, scaleY);
         imageMatrix.setScale(scale, scale);
         float transY = LayoutMath.centerOffset(bitmapHeight, scale, viewHeight, 2.0F);
         float transX = LayoutMath.centerOffset(bitmapWidth, scale, viewWidth, 2.0F);
         imageMatrix.postTranslate(transX, transY);
         // Derives the drawn size by removing the offset from both sides of the view.
         displayWidth = viewWidth - 2 * transX;
         displayHeight = viewHeight - 2 * transY;
         setImageMatrix(imageMatrix);
         imageMatrix.getValues(matrixValues);
         imageMatrix.getValues(matrixValues);
         float tx = matrixValues[Matrix.MTRANS_X];
         float ty = matrixValues[Matrix.MTRANS_Y];
         // computeOffset returns the shift that puts the translation back inside the allowed
         // bounds for the zoomed size; zero on both axes means no shift is needed.
         float fixedX = computeOffset(tx, viewWidth, displayWidth * zoom);
         float fixedY = computeOffset(ty, viewHeight, displayHeight * zoom);
         if(fixedX != 0.0f || fixedY != 0.0f) {
            imageMatrix.postTranslate(fixedX, fixedY);
         }

         imageMatrix.getValues(matrixValues);
         // scaleFactor depends on displayHeight, which was just recomputed.
         updateBlurMask();
         return;
      }

   }

   public final void initBitmaps() {
      // Both copies are mutable ARGB_8888, so they can be drawn into without touching the
      // activity's bitmaps.
      sourceBitmap = BlurActivity.sourceBitmap.copy(android.graphics.Bitmap.Config.ARGB_8888, true);
      // workBitmap is both the displayed image and the target of workCanvas.
      workBitmap = Bitmap.createBitmap(BlurActivity.blurredBitmap).copy(android.graphics.Bitmap.Config.ARGB_8888, true);
      setImageBitmap(workBitmap);
      workCanvas = new Canvas(workBitmap);
      outlinePath = new Path();
      maskPath = new Path();
      strokePath = new Path();
      strokePaint = new Paint();
      strokePaint.setAntiAlias(true);
      strokePaint.setDither(true);
      strokePaint.setColor(getContext().getResources().getColor(R.color.stroke_accent));
      strokePaint.setStrokeWidth(AppUtils.dpToPxContext(getContext(), 2));
      strokePaint.setStyle(android.graphics.Paint.Style.STROKE);
      blurPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      blurPaint.setStyle(android.graphics.Paint.Style.STROKE);
      blurPaint.setStrokeWidth(brushWidth);
      blurPaint.setStrokeCap(android.graphics.Paint.Cap.ROUND);
      blurPaint.setStrokeJoin(android.graphics.Paint.Join.ROUND);
      // BlurMaskFilter is not applied under hardware acceleration.
      setLayerType(View.LAYER_TYPE_SOFTWARE, (Paint)null);
      fillPaint = new Paint();
      fillPaint.setStyle(android.graphics.Paint.Style.FILL);
      fillPaint.setColor(Color.WHITE);
      maskPaint = new Paint();
      // SRC_IN draws the sampled pixels only where previewBitmap already has alpha, which the
      // white fill in updatePreview provides.
      maskPaint.setXfermode(new PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_IN));
      // A fixed 100x100 magnifier bitmap, covered fully by previewRect.
      previewBitmap = Bitmap.createBitmap(100, 100, android.graphics.Bitmap.Config.ARGB_8888);
      previewCanvas = new Canvas(previewBitmap);
      previewRect = new Rect(0, 0, 100, 100);
      Paint tmp = new Paint(blurPaint);
      BitmapShader tmp2 = new BitmapShader(BlurActivity.blurredBitmap, android.graphics.Shader.TileMode.CLAMP, android.graphics.Shader.TileMode.CLAMP);
      tmp.setShader(tmp2);
      BitmapShader tmp2x = new BitmapShader(sourceBitmap, android.graphics.Shader.TileMode.CLAMP, android.graphics.Shader.TileMode.CLAMP);
      // blurPaint's shader samples sourceBitmap, so its strokes take their pixels from the source
      // image instead of a flat color.
      blurPaint.setShader(tmp2x);
      new Paint(blurPaint);
   }

   // Copies the area around the touch point into the magnifier preview
   public final void updatePreview() {
      buildDrawingCache();

      try {
         // Copies the cache first, because destroyDrawingCache below releases it.
         Bitmap cacheBitmap = Bitmap.createBitmap(getDrawingCache());
         previewCanvas.drawRect(previewRect, fillPaint);
         // A 200x200 square centered on touchPoint is scaled into the 100x100 preview, which
         // halves its size.
         previewCanvas.drawBitmap(cacheBitmap, new Rect((int)touchPoint.x - 100, (int)touchPoint.y - 100, (int)touchPoint.x + 100, (int)touchPoint.y + 100), previewRect, maskPaint);
         BlurActivity.previewImage.setImageBitmap(previewBitmap);
         destroyDrawingCache();
      } catch (NullPointerException nullPointerException) {
         nullPointerException.printStackTrace();
      }
   }

   public final void updateStrokeWidth() {
      try {
         // Any exception, such as blurPaint still being null before initBitmaps, is ignored here.
         blurPaint.setStrokeWidth(brushWidth * scaleFactor);
      }
      catch(Exception e) {
         // does nothing
      }
   }

   public final void updateBlurMask() {
      // A landscape source scales by screen width and any other source by displayed height. For
      // example, a 4000 px wide source on a 1080 px screen at zoom 2 gives 1080 / 4000 * 2 = 0.54.
      if(BlurActivity.sourceBitmap != null && BlurActivity.sourceBitmap.getWidth() > BlurActivity.sourceBitmap.getHeight()) {
         scaleFactor = (float)BlurActivity.screenWidth / (float)BlurActivity.sourceBitmap.getWidth() * zoom;
      } else {
         scaleFactor = displayHeight / (float)BlurActivity.sourceBitmap.getHeight() * zoom;
      }

      // At scale 0.54 the default width of 150 becomes 81 px.
      blurPaint.setStrokeWidth(scaleFactor * brushWidth);
      // The blur radius is 30 source pixels scaled the same way (16.2 px at 0.54), so edge
      // softness keeps its proportion to the stroke.
      BlurMaskFilter masker = new BlurMaskFilter(scaleFactor * 30.0F, BlurMaskFilter.Blur.NORMAL);
      blurPaint.setMaskFilter(masker);
   }

   @Override
   public final void onDraw(Canvas canvas) {
      float[] matrix = new float[9];
      imageMatrix.getValues(matrix);
      int translateX = (int) matrix[Matrix.MTRANS_X];
      int translateY = (int) matrix[Matrix.MTRANS_Y];

      // The clip is set after the image has drawn, so it only limits the paths drawn below.
      super.onDraw(canvas);
      // When the image is scrolled above the top edge, clipping starts at 0; otherwise it starts
      // at the image top. The bottom is the image bottom capped at the view height.
      if (translateY < 0) {
         float maxY = translateY + (displayHeight * zoom);
         if (maxY > viewHeight) {
            maxY = viewHeight;
         }
         canvas.clipRect(translateX, 0, translateX + (displayWidth * zoom), maxY);
      } else {
         float y = translateY + (displayHeight * zoom);
         if (y > viewHeight) {
            y = viewHeight;
         }
         canvas.clipRect(translateX, translateY, translateX + (displayWidth * zoom), y);
      }
      if (showPaths) {
         canvas.drawPath(strokePath, blurPaint);
         canvas.drawPath(outlinePath, strokePaint);
      }
   }

   @Override
   public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      if (!measured) {
         viewWidth = View.MeasureSpec.getSize(widthMeasureSpec);
         viewHeight = View.MeasureSpec.getSize(heightMeasureSpec);
         // Returns early only when the view is square and its side equals the cached height.
         if (cachedHeight == viewWidth && cachedHeight == viewHeight) {
            return;
         }
         // Zero sizes from early layout passes are ignored, so measured stays false and the next
         // pass tries again.
         if (viewWidth != 0 && viewHeight != 0) {
            cachedHeight = viewHeight;
            // Fitting only at zoom 1 keeps a measure pass from undoing a zoom.
            if (zoom == 1.0F) {
               fitToView();
            }
            measured = true;
         }
      }
   }

   @Override
   public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
      super.onSizeChanged(width, height, oldWidth, oldHeight);
      // Keeps the stroke width and blur radius in step with the new size.
      updateBlurMask();
   }

   // Puts the magnifier back once its slide ends (used by BlurViewTouchListener).
   public final class PreviewAnimationListener implements android.view.animation.Animation.AnimationListener {
      @Override
      public void onAnimationStart(android.view.animation.Animation animation) {
      }

      @Override
      public void onAnimationEnd(android.view.animation.Animation animation) {
         previewMoved = false;
      }

      @Override
      public void onAnimationRepeat(android.view.animation.Animation animation) {
      }
   }
}
