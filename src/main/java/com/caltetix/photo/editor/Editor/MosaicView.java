package com.caltetix.photo.editor.Editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;

import app.adapters.PickedImage;

/**
 * The mosaic brush. It shows the photo; where the user brushes, the chosen mosaic item shows instead:
 * the blurred copy (type 1), the pixelated copy (type 2) or a tiled pattern drawable (type 3). Strokes
 * are kept in image coordinates, so they can be undone, redone and rendered at the photo's size.
 */
public class MosaicView extends ImageView {

    /** One brush stroke: its points (image coordinates), brush radius and the item it reveals. */
    public static final class Stroke {
        public final ArrayList<PointF> points = new ArrayList<>();
        public final float radius;
        public final PickedImage item;

        Stroke(float radius, PickedImage item) {
            this.radius = radius;
            this.item = item;
        }
    }

    public final ArrayList<Stroke> strokes = new ArrayList<>();
    public final ArrayList<Stroke> redoStrokes = new ArrayList<>();
    public PickedImage mosaicItem;
    public Bitmap sourceBitmap;
    /** Brush diameter in screen pixels. */
    public int brushBitmapSize = 40;
    private Stroke currentStroke;
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix inverse = new Matrix();

    public MosaicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        sourceBitmap = bitmap;
        super.setImageBitmap(bitmap);
    }

    public void setMosaicItem(PickedImage item) {
        mosaicItem = item;
        refreshBrush();
    }

    /** Sets the starting item once the view is laid out. */
    public void setMosaicItemDelay(final PickedImage item) {
        mosaicItem = item;
        post(new Runnable() {
            @Override
            public void run() {
                setMosaicItem(item);
            }
        });
    }

    public void setBrushBitmapSize(int size) {
        brushBitmapSize = Math.max(1, size);
    }

    /** Takes the brush size and item into the on-screen brush. */
    public void refreshBrush() {
        strokePaint.setStrokeWidth(brushBitmapSize);
        invalidate();
    }

    public void undo() {
        if (strokes.isEmpty()) return;
        redoStrokes.add(strokes.remove(strokes.size() - 1));
        invalidate();
    }

    public void redo() {
        if (redoStrokes.isEmpty()) return;
        strokes.add(redoStrokes.remove(redoStrokes.size() - 1));
        invalidate();
    }

    /** Screen pixels per image pixel. */
    private float imageScale() {
        float[] values = new float[9];
        getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X] > 0 ? values[Matrix.MSCALE_X] : 1f;
    }

    private PointF toImage(float x, float y) {
        getImageMatrix().invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return new PointF(point[0], point[1]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (sourceBitmap == null || mosaicItem == null) return false;
        PointF point = toImage(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentStroke = new Stroke(brushBitmapSize / 2f / imageScale(), mosaicItem);
                currentStroke.points.add(point);
                strokes.add(currentStroke);
                redoStrokes.clear();
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentStroke != null) currentStroke.points.add(point);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (currentStroke != null) currentStroke.points.add(point);
                currentStroke = null;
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
        int save = canvas.save();
        canvas.concat(getImageMatrix());
        for (Stroke stroke : strokes) {
            Bitmap reveal = revealBitmap(stroke.item, null);
            if (reveal == null) continue;
            Paint paint = new Paint(strokePaint);
            paint.setStrokeWidth(stroke.radius * 2);
            BitmapShader shader = new BitmapShader(reveal,
                    stroke.item.type == 3 ? Shader.TileMode.REPEAT : Shader.TileMode.CLAMP,
                    stroke.item.type == 3 ? Shader.TileMode.REPEAT : Shader.TileMode.CLAMP);
            if (stroke.item.type != 3 && (reveal.getWidth() != sourceBitmap.getWidth() || reveal.getHeight() != sourceBitmap.getHeight())) {
                Matrix fit = new Matrix();
                fit.setScale((float) sourceBitmap.getWidth() / reveal.getWidth(), (float) sourceBitmap.getHeight() / reveal.getHeight());
                shader.setLocalMatrix(fit);
            }
            paint.setShader(shader);
            Path path = new Path();
            for (int i = 0; i < stroke.points.size(); i++) {
                PointF p = stroke.points.get(i);
                if (i == 0) path.moveTo(p.x, p.y); else path.lineTo(p.x, p.y);
            }
            if (stroke.points.size() == 1) path.lineTo(stroke.points.get(0).x + 0.1f, stroke.points.get(0).y);
            canvas.drawPath(path, paint);
        }
        canvas.restoreToCount(save);
    }

    /** The bitmap a stroke of this item reveals: the item's own copy, a pattern, or the fallback. */
    private Bitmap revealBitmap(PickedImage item, Bitmap fallback) {
        if (item == null) return fallback;
        if (item.type == 3) {
            Bitmap pattern = BitmapFactory.decodeResource(getResources(), item.position);
            return pattern != null ? pattern : fallback;
        }
        return item.bitmap != null ? item.bitmap : fallback;
    }

    /**
     * The photo at its own size with every stroke's area taken from its item (the blurred or pixelated
     * copy pixel for pixel, a pattern tiled). mosaicBitmap stands in for an item without a bitmap.
     * Null without a photo.
     */
    public Bitmap renderMosaic(Bitmap source, Bitmap mosaicBitmap) {
        if (source == null) return null;
        int width = source.getWidth();
        int height = source.getHeight();
        int[] out = new int[width * height];
        source.getPixels(out, 0, width, 0, 0, width, height);
        for (Stroke stroke : strokes) {
            Bitmap reveal = revealBitmap(stroke.item, mosaicBitmap);
            if (reveal == null || reveal.getWidth() == 0 || reveal.getHeight() == 0) continue;
            boolean tiled = stroke.item != null && stroke.item.type == 3;
            int rw = reveal.getWidth();
            int rh = reveal.getHeight();
            int[] revealPixels = new int[rw * rh];
            reveal.getPixels(revealPixels, 0, rw, 0, 0, rw, rh);
            float r = Math.max(0.5f, stroke.radius);
            float step = Math.max(0.5f, r / 2f);
            for (int i = 0; i < stroke.points.size(); i++) {
                PointF a = stroke.points.get(i);
                PointF b = i + 1 < stroke.points.size() ? stroke.points.get(i + 1) : a;
                float length = (float) Math.hypot(b.x - a.x, b.y - a.y);
                int n = Math.max(1, (int) Math.ceil(length / step));
                for (int k = 0; k <= n; k++) {
                    float cx = a.x + (b.x - a.x) * k / n;
                    float cy = a.y + (b.y - a.y) * k / n;
                    int x0 = Math.max(0, (int) Math.floor(cx - r));
                    int x1 = Math.min(width - 1, (int) Math.ceil(cx + r));
                    int y0 = Math.max(0, (int) Math.floor(cy - r));
                    int y1 = Math.min(height - 1, (int) Math.ceil(cy + r));
                    for (int y = y0; y <= y1; y++) {
                        for (int x = x0; x <= x1; x++) {
                            float dx = x - cx;
                            float dy = y - cy;
                            if (dx * dx + dy * dy > r * r) continue;
                            int sx;
                            int sy;
                            if (tiled) {
                                sx = x % rw;
                                sy = y % rh;
                            } else {
                                sx = Math.min(rw - 1, x * rw / width);
                                sy = Math.min(rh - 1, y * rh / height);
                            }
                            out[y * width + x] = revealPixels[sy * rw + sx];
                        }
                    }
                }
            }
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, width, 0, 0, width, height);
        return result;
    }

    /** renderMosaic under the name the editor's mosaic panel uses. */
    public Bitmap createMosaic(Bitmap source, Bitmap mosaicBitmap) {
        return renderMosaic(source, mosaicBitmap);
    }
}
