package com.caltetix.photo.editor.draw;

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
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.caltetix.photo.editor.activities.SplashActivity;

import java.util.ArrayList;

/**
 * The colour-splash canvas. It shows a working copy of the grayscale photo (resultBitmap) through
 * imageMatrix; brush strokes paint that copy with a shader of sourceBitmap (the colour original, a tinted
 * copy, or grayscale again to undo), so the colour comes back where the user brushes. Touches are
 * handled by SplashViewTouchListener; two fingers zoom, and in mode 1 one finger pans.
 */
public class SplashView extends ImageView {
    /** Image-to-screen scale of the brush indicator (SplashBrushView). */
    public static float scaleFactor = 1.0f;
    /** Image-to-screen scale of the stroke while the finger is down. */
    public static float strokeScale = 1.0f;

    /** 0 draws with one finger, 1 pans with one finger. */
    public int mode;
    /** 0 idle, 1 panning, 2 scaling, 3 scaling after panning. */
    public int gestureState;
    public float brushSize = 60f;
    public int opacity = 255;
    public float zoomScale = 1.0f;
    public final float minScale = 1.0f;
    public final float maxScale = 5.0f;

    public Bitmap sourceBitmap;
    public Bitmap resultBitmap;
    public Canvas drawCanvas;

    public final Matrix imageMatrix = new Matrix();
    /** The same matrix as imageMatrix, under the name the activity uses. */
    public final Matrix matrix = imageMatrix;
    public final float[] matrixValues = new float[9];

    public Paint blurPaint;
    public Paint outlinePaint;
    public Path strokePath;
    public Path tempPath;
    public Path maskPath;
    public ArrayList<PointF> pointList = new ArrayList<>();

    public PointF touchPoint = new PointF();
    public final PointF tempPoint = new PointF();
    public final PointF downPoint = new PointF();
    public float touchStartX;
    public float touchStartY;
    public int pointerCount;
    public int pointerIdPrimary;
    public boolean drawEnabled;
    public boolean previewMoved;

    public Bitmap sampleBitmap;
    public Canvas sampleCanvas;
    public Rect sampleRect;
    public Paint samplePaint;
    public Paint bitmapPaint;

    public int viewWidth;
    public int viewHeight;
    public float displayWidth;
    public float displayHeight;
    public boolean measured;

    public final ScaleGestureDetector scaleDetector;
    private final SplashViewTouchListener touchListener;

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(imageMatrix);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        touchListener = new SplashViewTouchListener(this);
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The mode buttons pick whether one finger draws (0) or pans (1).
                if (mode == 1 && gestureState == 0) gestureState = 1;
                else if (mode == 0 && gestureState == 1) gestureState = 0;
                if (drawCanvas == null) return false;
                return touchListener.onTouch(v, event);
            }
        });
        // The magnifier reads the drawing cache.
        setDrawingCacheEnabled(true);
    }

    /** Sets up the working copy, paths and paints; must run once the activity's bitmaps are set. */
    public void initialize() {
        sourceBitmap = SplashActivity.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        resultBitmap = SplashActivity.grayBitmap.copy(Bitmap.Config.ARGB_8888, true);
        drawCanvas = new Canvas(resultBitmap);
        setImageBitmap(resultBitmap);
        strokePath = new Path();
        tempPath = new Path();
        maskPath = new Path();
        blurPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        blurPaint.setStyle(Paint.Style.STROKE);
        blurPaint.setStrokeCap(Paint.Cap.ROUND);
        blurPaint.setStrokeJoin(Paint.Join.ROUND);
        blurPaint.setStrokeWidth(brushSize);
        blurPaint.setAlpha(opacity);
        outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(3f);
        outlinePaint.setColor(Color.WHITE);
        // BlurMaskFilter needs software drawing.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        sampleBitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        sampleCanvas = new Canvas(sampleBitmap);
        sampleRect = new Rect(0, 0, 100, 100);
        samplePaint = new Paint();
        samplePaint.setStyle(Paint.Style.FILL);
        samplePaint.setColor(Color.WHITE);
        bitmapPaint = new Paint();
        bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        refresh();
    }

    /** Takes a new sourceBitmap into the brush. */
    public void refresh() {
        if (blurPaint == null || sourceBitmap == null) return;
        blurPaint.setShader(new BitmapShader(sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        updateScale();
        invalidate();
    }

    /** Takes a new brush size or opacity. */
    public void redraw() {
        if (blurPaint == null) return;
        blurPaint.setAlpha(Math.max(0, Math.min(255, opacity)));
        blurPaint.setStrokeWidth(brushSize * strokeScale);
        invalidate();
    }

    /** Recomputes the image-to-screen scale after a fit or a zoom. */
    public void updateScale() {
        Bitmap image = resultBitmap != null ? resultBitmap : SplashActivity.sourceBitmap;
        if (image != null && image.getWidth() > 0 && image.getHeight() > 0 && displayWidth > 0) {
            scaleFactor = displayWidth / image.getWidth() * zoomScale;
        } else {
            scaleFactor = zoomScale;
        }
        strokeScale = scaleFactor;
        if (blurPaint != null) {
            blurPaint.setStrokeWidth(brushSize * strokeScale);
            blurPaint.setMaskFilter(new BlurMaskFilter(15 * strokeScale, BlurMaskFilter.Blur.NORMAL));
        }
    }

    /** Fits the whole image into the view, centred, at zoom 1. */
    public void fitToScreen() {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
                || viewWidth == 0 || viewHeight == 0) {
            return;
        }
        float width = drawable.getIntrinsicWidth();
        float height = drawable.getIntrinsicHeight();
        float scale = Math.min(viewWidth / width, viewHeight / height);
        float transX = (viewWidth - width * scale) / 2f;
        float transY = (viewHeight - height * scale) / 2f;
        imageMatrix.setScale(scale, scale);
        imageMatrix.postTranslate(transX, transY);
        displayWidth = width * scale;
        displayHeight = height * scale;
        zoomScale = 1.0f;
        gestureState = 0;
        setImageMatrix(imageMatrix);
        imageMatrix.getValues(matrixValues);
        updateScale();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (width != 0 && height != 0 && (!measured || width != viewWidth || height != viewHeight)) {
            viewWidth = width;
            viewHeight = height;
            measured = true;
            if (zoomScale == 1.0f) fitToScreen();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke in progress, in screen coordinates, and the brush circle under the finger.
        if (drawEnabled && blurPaint != null) {
            canvas.drawPath(maskPath, blurPaint);
            canvas.drawPath(strokePath, outlinePaint);
        }
    }

    // The names ScaleGestureHandler's splash mode uses (as Kotlin properties) for the same state.

    public float getZoom() {
        return zoomScale;
    }

    public void setZoom(float zoom) {
        zoomScale = zoom;
    }

    public int getTouchMode() {
        return gestureState;
    }

    public void setTouchMode(int mode) {
        gestureState = mode;
    }

    public boolean getShowPaths() {
        return drawEnabled;
    }

    public void setShowPaths(boolean show) {
        drawEnabled = show;
    }

    public float getBrushWidth() {
        return brushSize;
    }

    public void setBrushWidth(float width) {
        brushSize = width;
    }

    /** Takes a new zoom or brush width into the brush (after a pinch). */
    public void updatePreview() {
        updateScale();
        redraw();
    }

    /** Puts the magnifier back once its slide ends. */
    public final class PreviewAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            previewMoved = false;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    private final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            gestureState = gestureState == 1 ? 3 : 2;
            drawEnabled = false;
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float previous = zoomScale;
            float next = Math.max(minScale, Math.min(maxScale, previous * detector.getScaleFactor()));
            float factor = next / previous;
            zoomScale = next;
            imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
            imageMatrix.getValues(matrixValues);
            updateScale();
            setImageMatrix(imageMatrix);
            invalidate();
            return true;
        }
    }
}
