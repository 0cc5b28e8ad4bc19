package com.caltetix.photo.editor.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The Body screen's zoomable image (used by ToolClickListener3 and the body
 * tools). Pinch zooms and a drag pans the image through its image matrix; a tool that takes the
 * touches itself (setOnTouchInterface) gets them instead, and a tool whose frame sits over the image
 * hears of each zoom or pan (setOnScaleAndMoveInterface). matrixValues is a scratch array for the
 * image matrix; savedMatrixValues the values of the last fit (null: none).
 */
public class ScaleImage extends AppCompatImageView {

    /** A tool that takes the touches on the image (view coordinates). */
    public interface OnTouchInterface {
        boolean onImageTouch(MotionEvent event);
    }

    /** A tool that follows the image as it is zoomed or panned. */
    public interface OnScaleAndMoveInterface {
        void onScaleAndMove();
    }

    public final float[] matrixValues = new float[9];
    public float[] savedMatrixValues;
    public boolean scaled;

    private OnTouchInterface touchInterface;
    private OnScaleAndMoveInterface scaleAndMoveInterface;
    private final ScaleGestureDetector scaleDetector;
    private float lastX, lastY;

    public ScaleImage(Context context) {
        this(context, null);
    }

    public ScaleImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                toMatrixMode();
                Matrix matrix = new Matrix(getImageMatrix());
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                scaled = true;
                moved();
                return true;
            }
        });
    }

    public void setOnTouchInterface(OnTouchInterface touchInterface) {
        this.touchInterface = touchInterface;
    }

    public void setOnScaleAndMoveInterface(OnScaleAndMoveInterface scaleAndMoveInterface) {
        this.scaleAndMoveInterface = scaleAndMoveInterface;
    }

    /** The scale that fits the whole drawable into the view less its padding. */
    public float getCalculatedMinScale() {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return 1f;
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.min(width / drawable.getIntrinsicWidth(), height / drawable.getIntrinsicHeight());
    }

    /** View x of the bitmap column x. */
    public float toViewX(float x) {
        getImageMatrix().getValues(matrixValues);
        return matrixValues[0] * x + matrixValues[2] + getPaddingLeft();
    }

    /** View y of the bitmap row y. */
    public float toViewY(float y) {
        getImageMatrix().getValues(matrixValues);
        return matrixValues[4] * y + matrixValues[5] + getPaddingTop();
    }

    /** Bitmap column of the view x. */
    public float toBitmapX(float x) {
        getImageMatrix().getValues(matrixValues);
        return (x - getPaddingLeft() - matrixValues[2]) / matrixValues[0];
    }

    /** Bitmap row of the view y. */
    public float toBitmapY(float y) {
        getImageMatrix().getValues(matrixValues);
        return (y - getPaddingTop() - matrixValues[5]) / matrixValues[4];
    }

    /** Back to the plain fitted image. */
    public void resetZoom() {
        scaled = false;
        setScaleType(ScaleType.FIT_CENTER);
        moved();
    }

    private void toMatrixMode() {
        if (getScaleType() != ScaleType.MATRIX) {
            Matrix current = new Matrix(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
            setImageMatrix(current);
        }
    }

    private void moved() {
        if (scaleAndMoveInterface != null) {
            scaleAndMoveInterface.onScaleAndMove();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchInterface != null) {
            return touchInterface.onImageTouch(event);
        }
        if (getDrawable() == null) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1 && scaled) {
                    toMatrixMode();
                    Matrix matrix = new Matrix(getImageMatrix());
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    setImageMatrix(matrix);
                    moved();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            default:
                break;
        }
        return true;
    }
}
