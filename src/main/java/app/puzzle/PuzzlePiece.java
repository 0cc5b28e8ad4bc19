/*
 * Holds one collage photo and the cell it sits in. setDrawable and setArea both end in fit, which
 * rebuilds the matrix as a centre crop and, through applyMatrix, sets the drawable's bounds to the
 * bitmap rectangle that the matrix maps. draw clips to the area with rounded corners and paints
 * the bitmap through the same matrix, so only the part of the cropped image inside the cell shows.
 */
package app.puzzle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;

/**
 * One photo placed in one layout cell. The matrix maps the bitmap into the view; a new area or
 * drawable re-fits it so it covers the area (centre crop).
 */
public class PuzzlePiece {
    public BitmapDrawable drawable;
    public Bitmap image;
    public final RectF area = new RectF();
    public final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Path clip = new Path();

    public PuzzlePiece(BitmapDrawable drawable, RectF area) {
        this.area.set(area);
        setDrawable(drawable);
    }

    public BitmapDrawable getDrawable() {
        return drawable;
    }

    public void setDrawable(BitmapDrawable drawable) {
        this.drawable = drawable;
        this.image = drawable.getBitmap();
        fit();
    }

    public void setArea(RectF area) {
        this.area.set(area);
        fit();
    }

    /** Centre-crop the bitmap into the area. */
    public void fit() {
        matrix.reset();
        // The matrix is reset first, so a missing or empty bitmap leaves an identity matrix rather
        // than the previous fit.
        if (image == null || image.getWidth() == 0 || image.getHeight() == 0) {
            return;
        }
        // The larger ratio makes the bitmap cover the whole area; e.g. a 200x100 bitmap in a
        // 100x100 area gives max(0.5, 1) = 1, and the translate below is 50 - 100 = -50, so the
        // middle 100 pixels show and the sides are clipped.
        float scale = Math.max(area.width() / image.getWidth(), area.height() / image.getHeight());
        matrix.postScale(scale, scale);
        matrix.postTranslate(area.centerX() - image.getWidth() * scale / 2f,
                area.centerY() - image.getHeight() * scale / 2f);
        applyMatrix();
    }

    /** Keeps the drawable's bounds in step with the matrix (mapped bitmap rectangle). */
    public void applyMatrix() {
        if (image == null) {
            return;
        }
        RectF mapped = new RectF(0, 0, image.getWidth(), image.getHeight());
        matrix.mapRect(mapped);
        drawable.setBounds(Math.round(mapped.left), Math.round(mapped.top), Math.round(mapped.right), Math.round(mapped.bottom));
    }

    public boolean contains(float x, float y) {
        return area.contains(x, y);
    }

    public void draw(Canvas canvas, float radian) {
        if (image == null || image.isRecycled()) {
            return;
        }
        // save and restore keep the rounded clip from affecting whatever is drawn on the canvas
        // afterwards.
        canvas.save();
        clip.reset();
        clip.addRoundRect(area, radian, radian, Path.Direction.CW);
        canvas.clipPath(clip);
        canvas.drawBitmap(image, matrix, paint);
        canvas.restore();
    }

    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }
}
