package com.caltetix.photo.editor.square;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import app.graphics.BitmapPair;

/**
 * The square (splash) tool's view (editor part): the effect image shows only inside the splash
 * mask, with the frame drawn over it; everywhere else the view is clear, so the original image
 * laid under it shows. One finger moves the shape, two fingers scale it.
 */
public class SquareView extends View {
    private Bitmap image;
    private BitmapPair sticker;
    /** Places the shape in image coordinates. */
    private final Matrix shapeMatrix = new Matrix();
    private final Matrix imageToView = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private float lastX, lastY;

    public SquareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                float[] c = toImage(d.getFocusX(), d.getFocusY());
                shapeMatrix.postScale(d.getScaleFactor(), d.getScaleFactor(), c[0], c[1]);
                invalidate();
                return true;
            }
        });
    }

    public void setImageBitmap(Bitmap bitmap) {
        boolean first = image == null;
        image = bitmap;
        updateMatrix();
        if (first) centreShape();
        invalidate();
    }

    public BitmapPair getSticker() {
        return sticker;
    }

    /** Uses a new splash shape, centred on the image at half its shorter side. */
    public void applySticker(BitmapPair pair) {
        sticker = pair;
        centreShape();
        invalidate();
    }

    private void centreShape() {
        shapeMatrix.reset();
        if (image == null || sticker == null || sticker.getWidth() == 0 || sticker.getHeight() == 0) return;
        float side = Math.min(image.getWidth(), image.getHeight()) / 2f;
        float s = side / Math.max(sticker.getWidth(), sticker.getHeight());
        shapeMatrix.postScale(s, s);
        shapeMatrix.postTranslate((image.getWidth() - sticker.getWidth() * s) / 2f, (image.getHeight() - sticker.getHeight() * s) / 2f);
    }

    /** Draws the masked image and frame over the given original, at the original's size. */
    public Bitmap renderBitmap(Bitmap original) {
        if (original == null || image == null) return null;
        Bitmap out = original.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(out);
        Matrix m = new Matrix();
        m.setScale(out.getWidth() / (float) image.getWidth(), out.getHeight() / (float) image.getHeight());
        canvas.concat(m);
        drawComposite(canvas);
        return out;
    }

    /** In image coordinates: the effect image cut to the mask, then the frame. */
    private void drawComposite(Canvas canvas) {
        if (image == null || sticker == null || sticker.mask == null) return;
        int layer = canvas.saveLayer(0, 0, image.getWidth(), image.getHeight(), null);
        canvas.drawBitmap(sticker.mask, shapeMatrix, paint);
        Paint in = new Paint(paint);
        in.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(image, 0, 0, in);
        canvas.restoreToCount(layer);
        if (sticker.frame != null) canvas.drawBitmap(sticker.frame, shapeMatrix, paint);
    }

    private void updateMatrix() {
        imageToView.reset();
        if (image == null || getWidth() == 0 || getHeight() == 0) return;
        imageToView.setRectToRect(new RectF(0, 0, image.getWidth(), image.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
    }

    private float[] toImage(float x, float y) {
        Matrix inverse = new Matrix();
        imageToView.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (sticker == null) return false;
        scaleDetector.onTouchEvent(event);
        float[] p = toImage(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = p[0];
                lastY = p[1];
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1) {
                    shapeMatrix.postTranslate(p[0] - lastX, p[1] - lastY);
                    invalidate();
                }
                lastX = p[0];
                lastY = p[1];
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (image == null) return;
        canvas.save();
        canvas.concat(imageToView);
        drawComposite(canvas);
        canvas.restore();
    }
}
