package com.caltetix.photo.editor.Editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import app.adapters.PickedImage;

/**
 * The mosaic brush: shows the image fitted to the view, and each finger stroke paints
 * the chosen mosaic pattern (a blurred or pixelated copy of the image, stretched over it, or a
 * texture, tiled; from the picked item) over it. Strokes are kept in image coordinates, so undo/redo and the final render
 * work on the full-size bitmap.
 */
public class MosaicView extends View {

    /** One stroke: its path in image coordinates, its width and the pattern it paints. */
    private static final class Stroke {
        final Path path = new Path();
        final float width;
        final Bitmap pattern;

        Stroke(float width, Bitmap pattern) {
            this.width = width;
            this.pattern = pattern;
        }
    }

    private Bitmap image;
    private Bitmap pattern;
    private final ArrayList<Stroke> strokes = new ArrayList<>();
    private final ArrayList<Stroke> undone = new ArrayList<>();
    private Stroke current;
    private int brushSize = 40;
    private final Matrix imageToView = new Matrix();
    private final Matrix viewToImage = new Matrix();
    private final Paint imagePaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public MosaicView(Context context) {
        super(context);
    }

    public MosaicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageBitmap(Bitmap bitmap) {
        image = bitmap;
        strokes.clear();
        undone.clear();
        updateMatrix();
        invalidate();
    }

    /** The pattern of the picked item is used for the strokes that follow. */
    public void setMosaicItem(PickedImage item) {
        pattern = item != null ? item.bitmap : null;
        invalidate();
    }

    /** As setMosaicItem, once the view has been laid out. */
    public void setMosaicItemDelay(PickedImage item) {
        post(() -> setMosaicItem(item));
    }

    /** Brush width in view pixels. */
    public void setBrushBitmapSize(int size) {
        brushSize = size;
    }

    public void refreshBrush() {
        invalidate();
    }

    public void undo() {
        if (!strokes.isEmpty()) {
            undone.add(strokes.remove(strokes.size() - 1));
            invalidate();
        }
    }

    public void redo() {
        if (!undone.isEmpty()) {
            strokes.add(undone.remove(undone.size() - 1));
            invalidate();
        }
    }

    /**
     * The full-size result: a copy of source with every stroke painted in its pattern; a stroke
     * without a pattern paints from mosaic. Null when there is no source.
     */
    public Bitmap renderMosaic(Bitmap source, Bitmap mosaic) {
        if (source == null) return null;
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        for (Stroke stroke : strokes) {
            Bitmap fill = stroke.pattern != null ? stroke.pattern : mosaic;
            if (fill == null) continue;
            canvas.drawPath(stroke.path, strokePaint(stroke, fill, source.getWidth(), source.getHeight()));
        }
        return result;
    }

    /** Same as renderMosaic; the editor's mosaic tool calls it from its background task. */
    public Bitmap createMosaic(Bitmap source, Bitmap mosaic) {
        return renderMosaic(source, mosaic);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (image == null) return;
        canvas.save();
        canvas.concat(imageToView);
        canvas.drawBitmap(image, 0, 0, imagePaint);
        for (Stroke stroke : strokes) {
            Bitmap fill = stroke.pattern != null ? stroke.pattern : image;
            canvas.drawPath(stroke.path, strokePaint(stroke, fill, image.getWidth(), image.getHeight()));
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (image == null) return false;
        float[] p = {event.getX(), event.getY()};
        viewToImage.mapPoints(p);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = new Stroke(brushSize * viewToImage.mapRadius(1f), pattern);
                current.path.moveTo(p[0], p[1]);
                current.path.lineTo(p[0] + 0.1f, p[1]);
                strokes.add(current);
                undone.clear();
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    current.path.lineTo(p[0], p[1]);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                current = null;
                return true;
            default:
                return false;
        }
    }

    /** A round stroke paint whose shader stretches fill over a width x height image. */
    private Paint strokePaint(Stroke stroke, Bitmap fill, int width, int height) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(stroke.width);
        // A copy of the image (same aspect) is stretched over it; a texture is tiled.
        float aspect = fill.getWidth() / (float) fill.getHeight();
        boolean copy = Math.abs(aspect - width / (float) height) < 0.01f * aspect;
        Shader.TileMode mode = copy ? Shader.TileMode.CLAMP : Shader.TileMode.REPEAT;
        BitmapShader shader = new BitmapShader(fill, mode, mode);
        if (copy) {
            Matrix scale = new Matrix();
            scale.setScale(width / (float) fill.getWidth(), height / (float) fill.getHeight());
            shader.setLocalMatrix(scale);
        }
        paint.setShader(shader);
        return paint;
    }

    private void updateMatrix() {
        imageToView.reset();
        viewToImage.reset();
        if (image == null || getWidth() == 0 || getHeight() == 0) return;
        imageToView.setRectToRect(new RectF(0, 0, image.getWidth(), image.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        imageToView.invert(viewToImage);
    }
}
