/*
 * Records touch strokes as smoothed paths on two stacks: ACTION_UP pushes a finished Stroke onto
 * drawnPaths, undo and redo move the top stroke between drawnPaths and redoPaths, and each new
 * ACTION_DOWN empties redoPaths. onDraw replays drawnPaths and then the stroke in progress with
 * the current settings, while drawOnBitmap replays the same strokes, scaled, onto a copy of a
 * bitmap. The listener hears of each finished, undone or redone stroke.
 */
package app.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Stack;

/**
 * The brush layer of the photo editor. Each finished stroke is kept with a copy of
 * the paint it was drawn with, so undo/redo and drawing onto a bitmap replay it exactly. Draw mode
 * 1 paints, 2 paints a white core with a coloured glow (neon), 3 stamps the current magic brush's
 * bitmaps along the stroke. The owner sets the public fields up (PhotoEditorView).
 */
public class BrushView extends View {
    public float brushSize = 25f;
    public float eraserSize = 50f;
    public int opacity = 255;
    public int drawMode = 1;
    public boolean drawingEnabled;
    public Stack<Stroke> drawnPaths = new Stack<>();
    public Stack<Stroke> redoPaths = new Stack<>();
    public Stack<Stroke> drawnPoints = new Stack<>();
    public int offsetPx;
    public int marginPx;
    public ArrayList points = new ArrayList();
    public Rect bounds = new Rect();
    public Paint drawPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Path drawPath = new Path();
    public Paint glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public BrushListener brushListener;
    public ResourceGroup currentMagicBrush;
    private float lastX, lastY;

    /**
     * A finished stroke: its path in view coordinates and the paints it was drawn with, or for a
     * magic stroke the brush whose bitmaps are stamped along it.
     */
    public static final class Stroke {
        public final Path path;
        public final Paint paint;
        public final Paint glow;
        public final ResourceGroup magic;
        /**
         * The brush size when the stroke was made; magic stamps use it for both spacing and width.
         */
        public final float size;

        public Stroke(Path path, Paint paint, Paint glow, ResourceGroup magic, float size) {
            this.path = path;
            this.paint = paint;
            this.glow = glow;
            this.magic = magic;
            this.size = size;
        }

        void draw(Canvas canvas) {
            if (magic != null) {
                stamp(canvas, path, magic, size, paint);
                return;
            }
            // The glow goes down first so the white core is painted on top of it.
            if (glow != null) canvas.drawPath(path, glow);
            canvas.drawPath(path, paint);
        }
    }

    /** Stamps the brush's bitmaps in turn along the path, one every size pixels, each size wide. */
    static void stamp(Canvas canvas, Path path, ResourceGroup brush, float size, Paint paint) {
        java.util.List<Bitmap> stamps = brush.getStamps();
        // With no stamps, or a size of zero or less that would keep the loop from advancing,
        // nothing is drawn.
        if (stamps.isEmpty() || size <= 0) return;
        android.graphics.PathMeasure measure = new android.graphics.PathMeasure(path, false);
        float[] pos = new float[2];
        int i = 0;
        // The do-while visits every contour of the path, and i keeps counting across contours so
        // the bitmaps cycle without restarting; e.g. with 3 stamps and size 10 on a 25-pixel path,
        // stamps 0, 1 and 2 land at 0, 10 and 20.
        do {
            float length = measure.getLength();
            for (float d = 0; d <= length; d += size) {
                measure.getPosTan(d, pos, null);
                Bitmap b = stamps.get(i++ % stamps.size());
                float half = size / 2f;
                canvas.drawBitmap(b, null, new android.graphics.RectF(pos[0] - half, pos[1] - half, pos[0] + half, pos[1] + half), paint);
            }
        } while (measure.nextContour());
    }

    public void setCurrentMagicBrush(ResourceGroup brush) {
        currentMagicBrush = brush;
    }

    public BrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBrushViewChangeListener(BrushListener listener) {
        this.brushListener = listener;
    }

    public void setBrushSize(float size) {
        brushSize = size;
        drawPaint.setStrokeWidth(size);
        // The glow is 10% wider than the core; size 20 gives a 22-pixel glow.
        glowPaint.setStrokeWidth(size * 1.1f);
    }

    public void setBrushColor(int color) {
        drawPaint.setColor(color);
        // Setting a colour also sets its alpha, so the chosen opacity is applied again to both
        // paints.
        drawPaint.setAlpha(opacity);
        glowPaint.setColor(color);
        glowPaint.setAlpha(opacity);
    }

    public void setOpacity(int alpha) {
        opacity = alpha;
        drawPaint.setAlpha(alpha);
        glowPaint.setAlpha(alpha);
    }

    /** 1 paint, 2 neon (white core, coloured glow), 3 magic brush. */
    public void setDrawMode(int mode) {
        drawMode = mode;
    }

    public void setBrushDrawingMode(boolean enabled) {
        drawingEnabled = enabled;
        // While off, the view is GONE and takes no room or touches.
        setVisibility(enabled ? VISIBLE : GONE);
    }

    public boolean undo() {
        if (drawnPaths.isEmpty()) return false;
        redoPaths.push(drawnPaths.pop());
        invalidate();
        if (brushListener != null) brushListener.onBrushChanged(this);
        return true;
    }

    public boolean redo() {
        if (redoPaths.isEmpty()) return false;
        drawnPaths.push(redoPaths.pop());
        invalidate();
        if (brushListener != null) brushListener.onBrushChanged(this);
        return true;
    }

    public void clearAll() {
        drawnPaths.clear();
        redoPaths.clear();
        drawPath.reset();
        invalidate();
    }

    private Paint currentPaint() {
        // Each stroke gets a fresh copy, so later size, colour or opacity changes leave strokes
        // already drawn as they were.
        Paint p = new Paint(drawPaint);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(brushSize);
        // Neon mode draws its core white; the chosen colour stays only on the glow.
        if (drawMode == 2) p.setColor(Color.WHITE);
        return p;
    }

    private Stroke currentStroke(Path path) {
        // Mode 3 without a magic brush set falls back to a plain painted stroke, since both magic
        // and glow are null.
        boolean magic = drawMode == 3 && currentMagicBrush != null;
        return new Stroke(path, currentPaint(), drawMode == 2 ? new Paint(glowPaint) : null, magic ? currentMagicBrush : null, brushSize);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!drawingEnabled) return false;
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Starting a new stroke makes the undone strokes unrecoverable.
                redoPaths.clear();
                drawPath = new Path();
                drawPath.moveTo(x, y);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // The curve uses the previous point as its control and ends at the midpoint, which
                // smooths the line; e.g. from (0,0) to (10,4) it ends at (5,2).
                drawPath.quadTo(lastX, lastY, (x + lastX) / 2f, (y + lastY) / 2f);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                // The last segment reaches the lift point itself, not a midpoint.
                drawPath.lineTo(x, y);
                drawnPaths.push(currentStroke(drawPath));
                // Emptying drawPath keeps onDraw from drawing the finished stroke a second time as
                // the one in progress.
                drawPath = new Path();
                if (brushListener != null) brushListener.onBrushChanged(this);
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
        for (Stroke s : drawnPaths) s.draw(canvas);
        // The stroke in progress is rebuilt every frame from the current settings.
        if (!drawPath.isEmpty()) currentStroke(drawPath).draw(canvas);
    }

    /** Draws the finished strokes, mapped from this view's size to the bitmap's, onto a copy of it. */
    public Bitmap drawOnBitmap(Bitmap source) {
        if (source == null) return null;
        // The source stays untouched; strokes go onto a mutable ARGB_8888 copy.
        Bitmap out = source.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(out);
        if (getWidth() > 0 && getHeight() > 0) {
            Matrix m = new Matrix();
            // Strokes are in view pixels, so they are scaled by bitmap size over view size; a
            // 500-wide view and a 1000-wide bitmap double them. A view not yet laid out draws them
            // unscaled.
            m.setScale(out.getWidth() / (float) getWidth(), out.getHeight() / (float) getHeight());
            canvas.concat(m);
        }
        for (Stroke s : drawnPaths) s.draw(canvas);
        return out;
    }
}
