package app.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Stack;

/**
 * The brush layer of the photo editor (editor part). Each finished stroke is kept with a copy of
 * the paint it was drawn with, so undo/redo and drawing onto a bitmap replay it exactly. Draw mode
 * 1 paints, 2 paints with a glow, 3 erases. The owner sets the public fields up (PhotoEditorView).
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
    private float lastX, lastY;

    /** A finished stroke: its path in view coordinates and the paints it was drawn with. */
    public static final class Stroke {
        public final Path path;
        public final Paint paint;
        public final Paint glow;

        public Stroke(Path path, Paint paint, Paint glow) {
            this.path = path;
            this.paint = paint;
            this.glow = glow;
        }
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
        glowPaint.setStrokeWidth(size * 1.1f);
    }

    public void setBrushColor(int color) {
        drawPaint.setColor(color);
        drawPaint.setAlpha(opacity);
        glowPaint.setColor(color);
        glowPaint.setAlpha(opacity);
    }

    public void setOpacity(int alpha) {
        opacity = alpha;
        drawPaint.setAlpha(alpha);
        glowPaint.setAlpha(alpha);
    }

    /** 1 paint, 2 paint with glow, 3 eraser. */
    public void setDrawMode(int mode) {
        drawMode = mode;
    }

    public void setBrushDrawingMode(boolean enabled) {
        drawingEnabled = enabled;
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
        Paint p = new Paint(drawPaint);
        p.setStyle(Paint.Style.STROKE);
        if (drawMode == 3) {
            p.setStrokeWidth(eraserSize);
            p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else {
            p.setStrokeWidth(brushSize);
        }
        return p;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!drawingEnabled) return false;
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                redoPaths.clear();
                drawPath = new Path();
                drawPath.moveTo(x, y);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                drawPath.quadTo(lastX, lastY, (x + lastX) / 2f, (y + lastY) / 2f);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                drawPath.lineTo(x, y);
                drawnPaths.push(new Stroke(drawPath, currentPaint(), drawMode == 2 ? new Paint(glowPaint) : null));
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
        for (Stroke s : drawnPaths) {
            if (s.glow != null) canvas.drawPath(s.path, s.glow);
            canvas.drawPath(s.path, s.paint);
        }
        if (!drawPath.isEmpty()) canvas.drawPath(drawPath, currentPaint());
    }

    /** Draws the finished strokes, mapped from this view's size to the bitmap's, onto a copy of it. */
    public Bitmap drawOnBitmap(Bitmap source) {
        if (source == null) return null;
        Bitmap out = source.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(out);
        if (getWidth() > 0 && getHeight() > 0) {
            Matrix m = new Matrix();
            m.setScale(out.getWidth() / (float) getWidth(), out.getHeight() / (float) getHeight());
            canvas.concat(m);
        }
        for (Stroke s : drawnPaths) {
            if (s.glow != null) canvas.drawPath(s.path, s.glow);
            canvas.drawPath(s.path, s.paint);
        }
        return out;
    }
}
