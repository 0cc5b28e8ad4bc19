package com.caltetix.photo.editor.Editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
 * Paints a mosaic over an image (editor part). The image is shown fitted in the view; finger
 * strokes reveal the current mosaic item there: type 1 (blur) and 2 (pixelate) show the item's
 * bitmap, stretched over the image, type 3 tiles the drawable resource the item names. Strokes are
 * kept in image coordinates so they can be undone, redone and rendered at full size.
 */
public class MosaicView extends View {
    /** A finished stroke: its path in image coordinates, its width there, and the effect it reveals. */
    public static final class Stroke {
        public final Path path;
        public final float width;
        public final PickedImage item;

        Stroke(Path path, float width, PickedImage item) {
            this.path = path;
            this.width = width;
            this.item = item;
        }
    }

    public final ArrayList<Stroke> strokes = new ArrayList<>();
    public final ArrayList<Stroke> redoStrokes = new ArrayList<>();
    public Bitmap sourceBitmap;
    public PickedImage mosaicItem;
    public int brushBitmapSize = 40;
    private final Matrix imageToView = new Matrix();
    private final Matrix viewToImage = new Matrix();
    private final Paint imagePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Path currentPath;
    private float lastX, lastY;

    public MosaicView(Context context) {
        super(context);
    }

    public MosaicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageBitmap(Bitmap bitmap) {
        sourceBitmap = bitmap;
        strokes.clear();
        redoStrokes.clear();
        updateMatrix();
        invalidate();
    }

    public void setMosaicItem(PickedImage item) {
        mosaicItem = item;
    }

    /** Sets the item once the view has been laid out. */
    public void setMosaicItemDelay(PickedImage item) {
        post(() -> setMosaicItem(item));
    }

    public void setBrushBitmapSize(int size) {
        brushBitmapSize = size;
    }

    public void refreshBrush() {
        invalidate();
    }

    public boolean undo() {
        if (strokes.isEmpty()) return false;
        redoStrokes.add(strokes.remove(strokes.size() - 1));
        invalidate();
        return true;
    }

    public boolean redo() {
        if (redoStrokes.isEmpty()) return false;
        strokes.add(redoStrokes.remove(redoStrokes.size() - 1));
        invalidate();
        return true;
    }

    /** The source with every stroke filled with its effect, at the source's size; null without a source. */
    public Bitmap createMosaic(Bitmap source, Bitmap blurred) {
        if (source == null) return null;
        Bitmap out = source.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(out);
        for (Stroke s : strokes) drawStroke(canvas, s, source, blurred, s.path);
        return out;
    }

    public Bitmap renderMosaic(Bitmap source, Bitmap mosaic) {
        return createMosaic(source, mosaic);
    }

    private Paint strokePaint(Stroke s, Bitmap source, Bitmap fallback) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeCap(Paint.Cap.ROUND);
        p.setStrokeJoin(Paint.Join.ROUND);
        p.setStrokeWidth(s.width);
        Shader shader = null;
        PickedImage item = s.item;
        if (item != null && item.type == 3) {
            Bitmap tile = BitmapFactory.decodeResource(getResources(), item.position);
            if (tile != null) shader = new BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        } else {
            Bitmap effect = item != null && item.bitmap != null ? item.bitmap : fallback;
            if (effect != null && source != null) {
                BitmapShader bs = new BitmapShader(effect, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                Matrix m = new Matrix();
                m.setScale(source.getWidth() / (float) effect.getWidth(), source.getHeight() / (float) effect.getHeight());
                bs.setLocalMatrix(m);
                shader = bs;
            }
        }
        if (shader != null) p.setShader(shader);
        else p.setColor(0xFF808080);
        return p;
    }

    private void drawStroke(Canvas canvas, Stroke s, Bitmap source, Bitmap fallback, Path path) {
        canvas.drawPath(path, strokePaint(s, source, fallback));
    }

    private void updateMatrix() {
        imageToView.reset();
        if (sourceBitmap == null || getWidth() == 0 || getHeight() == 0) return;
        imageToView.setRectToRect(new RectF(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        imageToView.invert(viewToImage);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    private float imageScale() {
        float[] v = new float[9];
        imageToView.getValues(v);
        return v[Matrix.MSCALE_X] == 0 ? 1f : v[Matrix.MSCALE_X];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (sourceBitmap == null) return false;
        float[] p = {event.getX(), event.getY()};
        viewToImage.mapPoints(p);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentPath = new Path();
                currentPath.moveTo(p[0], p[1]);
                strokes.add(new Stroke(currentPath, brushBitmapSize / imageScale(), mosaicItem));
                redoStrokes.clear();
                lastX = p[0];
                lastY = p[1];
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentPath != null) {
                    currentPath.quadTo(lastX, lastY, (p[0] + lastX) / 2f, (p[1] + lastY) / 2f);
                    lastX = p[0];
                    lastY = p[1];
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (currentPath != null) currentPath.lineTo(p[0], p[1]);
                currentPath = null;
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (sourceBitmap == null) return;
        canvas.save();
        canvas.concat(imageToView);
        canvas.drawBitmap(sourceBitmap, 0, 0, imagePaint);
        for (Stroke s : strokes) drawStroke(canvas, s, sourceBitmap, null, s.path);
        canvas.restore();
    }
}
