package app.sticker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * The background eraser's canvas (EraserBgActivity's eraserController, used by
 * EraserBgActivity, EraserSeekBarListener, EraserBgSetupListener, TabSelectionHandler
 * kind 4, TransformGestureListener mode 3 and DispatchTask's undo).
 *
 * It shows the image fitted into the view and edits a working copy of it. Modes (setMODE):
 * 0 touches do nothing (the screen pans and zooms instead), 1 erase with a round brush,
 * 2 restore from the original with the brush, 3 auto erase: a tap clears the connected area whose
 * colour is within the threshold of the tapped colour (EraserTask), 4 colour erase: the brush
 * clears only pixels within the threshold of the colour under the first touch.
 * The brush acts at the finger shifted by the offset (seek bar 150 + offset).
 *
 * Every edit is a step in history; the image is the base bitmap with steps 0..index replayed, so
 * undo and redo move index and redraw.
 */
public class DrawingView extends View {

    /** Colour of the last auto-erase tap; EraserSeekBarListener re-runs the erase with it. */
    public static int thresholdTarget;

    public Dialog loadingDialog;
    /** The image as it came in; restore copies from it. */
    public Bitmap sourceImage;
    /** The image that the steps are replayed on. */
    public Bitmap baseBitmap;
    public boolean busy;
    public boolean isUndoing;

    public final ArrayList<Step> history = new ArrayList<>();
    /** The same list as history: the steps past index are the ones redo can bring back. */
    public final ArrayList<Step> redoHistory = history;
    public int index = -1;

    public EraserIconListener iconListener;
    public EraserActionListener actionListener;

    /** Brush radius in image pixels, and the radius the user chose (zooming divides it). */
    public int brushSize = 40;
    public int baseBrushSize = 40;
    /** Finger offset as set, and as used at the current zoom. */
    public int baseSize = 0;
    public int scaledSize = 0;
    /** Radius of the cursor ring, and the dp it comes from. */
    public int touchRadius;
    public int touchRadiusDp = 20;
    public final Context viewContext;

    public boolean scaleEnabled = true;
    public boolean rotateEnabled = false;
    public boolean translateEnabled = true;
    public float minScale = 0.5f;
    public float maxScale = 8.0f;

    private Bitmap working;
    private int mode = 1;
    private int threshold = 30;
    private boolean touchEnabled = true;

    private final Matrix viewMatrix = new Matrix();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Step current;
    /** The image as it was when the stroke in progress began. */
    private Bitmap strokeBase;
    private float cursorX = -1, cursorY = -1;

    /** One edit: a brush stroke (modes 1, 2, 4) or an auto-erase tap (mode 3). */
    public static final class Step {
        public final int mode;
        /** The stroke's points in image coordinates, x and y in turn. */
        public float[] points = new float[16];
        public int pointCount;
        public final float radius;
        public final int color;
        public int threshold;
        public final int seedX, seedY;

        Step(int mode, float radius, int color, int threshold, int seedX, int seedY) {
            this.mode = mode;
            this.radius = radius;
            this.color = color;
            this.threshold = threshold;
            this.seedX = seedX;
            this.seedY = seedY;
        }

        void add(float x, float y) {
            if (pointCount * 2 + 2 > points.length) {
                points = java.util.Arrays.copyOf(points, points.length * 2);
            }
            points[pointCount * 2] = x;
            points[pointCount * 2 + 1] = y;
            pointCount++;
        }

        /** Marks the pixels of a w x h image that lie within radius of the stroke. */
        boolean[] cover(int w, int h) {
            boolean[] hit = new boolean[w * h];
            float r2 = radius * radius;
            for (int i = 0; i < pointCount; i++) {
                float ax = points[i * 2], ay = points[i * 2 + 1];
                float bx = i + 1 < pointCount ? points[i * 2 + 2] : ax;
                float by = i + 1 < pointCount ? points[i * 2 + 3] : ay;
                int x0 = Math.max(0, (int) Math.floor(Math.min(ax, bx) - radius));
                int x1 = Math.min(w - 1, (int) Math.ceil(Math.max(ax, bx) + radius));
                int y0 = Math.max(0, (int) Math.floor(Math.min(ay, by) - radius));
                int y1 = Math.min(h - 1, (int) Math.ceil(Math.max(ay, by) + radius));
                float dx = bx - ax, dy = by - ay;
                float len2 = dx * dx + dy * dy;
                for (int y = y0; y <= y1; y++) {
                    for (int x = x0; x <= x1; x++) {
                        float t = len2 == 0 ? 0 : Math.max(0, Math.min(1, ((x - ax) * dx + (y - ay) * dy) / len2));
                        float px = ax + t * dx - x, py = ay + t * dy - y;
                        if (px * px + py * py <= r2) {
                            hit[y * w + x] = true;
                        }
                    }
                }
            }
            return hit;
        }
    }

    public DrawingView(Context context) {
        super(context);
        viewContext = context;
        touchRadius = Math.round(touchRadiusDp * context.getResources().getDisplayMetrics().density);
        cursorPaint.setStyle(Paint.Style.STROKE);
        cursorPaint.setStrokeWidth(3f);
        cursorPaint.setColor(Color.RED);
    }

    /** Takes the image to edit; history starts empty. */
    public void setImageBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        baseBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (sourceImage == null || sourceImage.getWidth() != baseBitmap.getWidth()
                || sourceImage.getHeight() != baseBitmap.getHeight()) {
            sourceImage = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        }
        history.clear();
        index = -1;
        working = baseBitmap.copy(Bitmap.Config.ARGB_8888, true);
        updateMatrix();
        notifyIcons();
        invalidate();
    }

    public void setMODE(int mode) {
        this.mode = mode;
    }

    public int getMODE() {
        return mode;
    }

    public void setOffset(int offset) {
        baseSize = offset;
        scaledSize = offset;
    }

    public int getOffset() {
        return baseSize;
    }

    public void setRadius(int radius) {
        baseBrushSize = Math.max(1, radius);
        brushSize = baseBrushSize;
    }

    public void setThreshold(int threshold) {
        this.threshold = Math.max(0, threshold);
    }

    public int getThreshold() {
        return threshold;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void enableTouch(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setUndoRedoListener(EraserIconListener listener) {
        iconListener = listener;
    }

    public void setActionListener(EraserActionListener listener) {
        actionListener = listener;
    }

    /** The edited image at the size it came in. */
    public Bitmap getFinalBitmap() {
        return working == null ? null : working.copy(Bitmap.Config.ARGB_8888, false);
    }

    /** true steps back (undo), false steps forward (redo). */
    public void stepHistory(boolean back) {
        if (back) {
            if (index < 0) {
                return;
            }
            isUndoing = true;
            index--;
        } else {
            if (index + 1 >= history.size()) {
                return;
            }
            index++;
        }
        redraw();
        isUndoing = false;
        notifyIcons();
    }

    /** Rebuilds the image from the base bitmap and the steps up to index. */
    public void redraw() {
        if (baseBitmap == null) {
            return;
        }
        working = baseBitmap.copy(Bitmap.Config.ARGB_8888, true);
        for (int i = 0; i <= index && i < history.size(); i++) {
            apply(history.get(i), working);
        }
        invalidate();
    }

    /** Records an auto-erase step at the given image point (EraserTask computes its result). */
    Step addAutoStep(int x, int y, int color) {
        Step step = new Step(3, 0, color, threshold, x, y);
        pushStep(step);
        return step;
    }

    /** Gives the last step, when it is an auto erase, the current threshold. */
    boolean rerunLastAuto() {
        if (index >= 0 && history.get(index).mode == 3) {
            history.get(index).threshold = threshold;
            return true;
        }
        return false;
    }

    Bitmap workingBitmap() {
        return working;
    }

    /** The image with steps 0..index replayed, made off the view (EraserTask runs it in the background). */
    Bitmap replay() {
        Bitmap out = baseBitmap.copy(Bitmap.Config.ARGB_8888, true);
        for (int i = 0; i <= index && i < history.size(); i++) {
            apply(history.get(i), out);
        }
        return out;
    }

    void finishTask(Bitmap result) {
        if (result != null) {
            working = result;
        }
        busy = false;
        notifyIcons();
        invalidate();
        if (actionListener != null) {
            actionListener.onActionCompleted(3);
        }
    }

    private void pushStep(Step step) {
        while (history.size() > index + 1) {
            history.remove(history.size() - 1);
        }
        history.add(step);
        index = history.size() - 1;
    }

    private void notifyIcons() {
        if (iconListener != null) {
            iconListener.updateEraserIconB(index + 1, index >= 0);
            int redo = redoHistory.size() - (index + 1);
            iconListener.updateEraserIconA(redo, redo > 0);
        }
    }

    private void updateMatrix() {
        viewMatrix.reset();
        if (working == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        viewMatrix.setRectToRect(new RectF(0, 0, working.getWidth(), working.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (working == null) {
            return;
        }
        canvas.drawBitmap(working, viewMatrix, bitmapPaint);
        if (cursorX >= 0 && mode != 0 && mode != 3) {
            float[] r = {brushSize, 0};
            viewMatrix.mapVectors(r);
            canvas.drawCircle(cursorX, cursorY, Math.max(touchRadius / 4f, Math.abs(r[0])), cursorPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || working == null || mode == 0 || busy) {
            return false;
        }
        float[] p = toImage(event.getX(), event.getY() + scaledSize);
        int x = Math.round(p[0]);
        int y = Math.round(p[1]);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                cursorX = event.getX();
                cursorY = event.getY() + scaledSize;
                if (mode == 3) {
                    if (x < 0 || y < 0 || x >= working.getWidth() || y >= working.getHeight()) {
                        return true;
                    }
                    thresholdTarget = working.getPixel(x, y);
                    busy = true;
                    new EraserTask(this, thresholdTarget, x, y).execute();
                    return true;
                }
                int color = (x >= 0 && y >= 0 && x < working.getWidth() && y < working.getHeight())
                        ? working.getPixel(x, y) : 0;
                current = new Step(mode, brushSize, color, threshold, x, y);
                current.add(p[0], p[1]);
                pushStep(current);
                strokeBase = working.copy(Bitmap.Config.ARGB_8888, false);
                redrawCurrent();
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                cursorX = event.getX();
                cursorY = event.getY() + scaledSize;
                if (current != null) {
                    current.add(p[0], p[1]);
                    redrawCurrent();
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                cursorX = -1;
                if (current != null) {
                    current.add(p[0], p[1]);
                    redrawCurrent();
                    current = null;
                    strokeBase = null;
                    notifyIcons();
                    if (actionListener != null) {
                        actionListener.onActionCompleted(mode);
                    }
                }
                invalidate();
                return true;
            }
            default:
                return true;
        }
    }

    /** The image point under a view point: the image is fitted and centred in the view. */
    private float[] toImage(float x, float y) {
        float scale = Math.min((float) getWidth() / working.getWidth(), (float) getHeight() / working.getHeight());
        if (scale <= 0) {
            return new float[]{x, y};
        }
        float dx = (getWidth() - working.getWidth() * scale) / 2f;
        float dy = (getHeight() - working.getHeight() * scale) / 2f;
        return new float[]{(x - dx) / scale, (y - dy) / scale};
    }

    /** Replays the stroke in progress on the image it started from. */
    private void redrawCurrent() {
        if (strokeBase == null || current == null) {
            redraw();
            return;
        }
        working = strokeBase.copy(Bitmap.Config.ARGB_8888, true);
        apply(current, working);
        invalidate();
    }

    /** Applies one step to target, pixel by pixel. */
    void apply(Step step, Bitmap target) {
        int w = target.getWidth(), h = target.getHeight();
        if (step.mode == 3) {
            floodErase(target, step.seedX, step.seedY, step.color, step.threshold);
            return;
        }
        if (step.mode != 1 && step.mode != 2 && step.mode != 4) {
            return;
        }
        boolean[] hit = step.cover(w, h);
        int[] pixels = new int[w * h];
        target.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] source = null;
        int sw = 0, sh = 0;
        if (step.mode == 2) {
            if (sourceImage == null) {
                return;
            }
            sw = sourceImage.getWidth();
            sh = sourceImage.getHeight();
            source = new int[sw * sh];
            sourceImage.getPixels(source, 0, sw, 0, 0, sw, sh);
        }
        for (int i = 0; i < pixels.length; i++) {
            if (!hit[i]) {
                continue;
            }
            switch (step.mode) {
                case 1:
                    pixels[i] = 0;
                    break;
                case 2: {
                    // The original at the same place, whatever its size.
                    int sx = Math.min(sw - 1, (i % w) * sw / w);
                    int sy = Math.min(sh - 1, (i / w) * sh / h);
                    pixels[i] = source[sy * sw + sx];
                    break;
                }
                default:
                    // Colour erase: only pixels close to the first touched colour go.
                    if (Color.alpha(pixels[i]) != 0 && distance(pixels[i], step.color) <= step.threshold) {
                        pixels[i] = 0;
                    }
                    break;
            }
        }
        target.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    static int distance(int a, int b) {
        return Math.max(Math.abs(Color.red(a) - Color.red(b)),
                Math.max(Math.abs(Color.green(a) - Color.green(b)), Math.abs(Color.blue(a) - Color.blue(b))));
    }

    /** Clears the 4-connected area around (x, y) whose colour is within threshold of color. */
    static void floodErase(Bitmap target, int x, int y, int color, int threshold) {
        int w = target.getWidth(), h = target.getHeight();
        if (x < 0 || y < 0 || x >= w || y >= h) {
            return;
        }
        int[] pixels = new int[w * h];
        target.getPixels(pixels, 0, w, 0, 0, w, h);
        boolean[] seen = new boolean[w * h];
        int[] stack = new int[w * h];
        int top = 0;
        stack[top++] = y * w + x;
        seen[y * w + x] = true;
        while (top > 0) {
            int i = stack[--top];
            int px = pixels[i];
            if (Color.alpha(px) == 0 || distance(px, color) > threshold) {
                continue;
            }
            pixels[i] = 0;
            int cx = i % w, cy = i / w;
            if (cx > 0 && !seen[i - 1]) { seen[i - 1] = true; stack[top++] = i - 1; }
            if (cx < w - 1 && !seen[i + 1]) { seen[i + 1] = true; stack[top++] = i + 1; }
            if (cy > 0 && !seen[i - w]) { seen[i - w] = true; stack[top++] = i - w; }
            if (cy < h - 1 && !seen[i + w]) { seen[i + w] = true; stack[top++] = i + w; }
        }
        target.setPixels(pixels, 0, w, 0, 0, w, h);
    }
}
