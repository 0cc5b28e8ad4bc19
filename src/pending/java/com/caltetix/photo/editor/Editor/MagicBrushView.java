/*
 * A drawing overlay that records touch gestures either as smoothed paths or, in mode 3, as
 * randomly chosen bitmap stamps, and repaints everything from undoStack on each onDraw. A down
 * event starts a path and clears redo. A move extends the path with quadratic segments, or adds a
 * stamp once the finger is far enough from the last one. An up event commits the path (plus a
 * blurred copy in mode 2), or the gesture's stamps, as one entry on groupUndoStack. Setters change
 * the three shared Paints and apply them through resetPaints, and touches are handled only while
 * brushDrawingMode is true.
 */
package com.caltetix.photo.editor.Editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import brush.BrushEditor;
import brush.BrushViewChangeListener;
import brush.EditorStateListener;

import display.DisplayUtils;

import palette.ArgChecks;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Stack;

public final class MagicBrushView extends View{
    /**
     * Minimum movement in pixels on either axis before a move event is acted on; smaller jitters
     * are ignored.
     */
    private static final float TOUCH_TOLERANCE = 4f;
    /**
     * Position of the last stamp placed in mode 3, from which the next stamp's spacing is
     * measured.
     */
    public float lastTouchX;
    public float lastTouchY;

    public MagicBrushAssets magicBrushAssets;

    /**
     * One history entry: exactly one of stroke or stamp is set, depending on the constructor used,
     * and onDraw checks stamp first.
     */
    public final class DrawItem {
        public StrokePath stroke;
        public BrushStamp stamp;

        public DrawItem(StrokePath s) {
            stroke = s;
        }

        public DrawItem(BrushStamp s) {
            stamp = s;
        }
    }

    /**
     * A placed stamp bitmap with its destination rectangle; index is its position in the asset
     * resource list, used to avoid picking the same bitmap twice in a row.
     */
    public static final class BrushStamp {
        public final int left, top, right, bottom;
        public final int index;
        public final Bitmap bitmap;

        public BrushStamp(int l, int t, int r, int b, int i, Bitmap bmp) {
            left = l;
            top = t;
            right = r;
            bottom = b;
            index = i;
            bitmap = bmp;
        }
    }

    public static final class StrokePath {
        public final Paint paint;
        public final Path path;

        /**
         * Both path and paint are copied, so later resets or setter changes to the live drawPath
         * and paints leave committed strokes unchanged.
         */
        public StrokePath(Path p, Paint pt) {
            paint = new Paint(pt);
            path = new Path(p);
        }
    }

    /**
     * Last point accepted into drawPath, which also serves as the control point of the next
     * quadratic segment.
     */
    public float lastX;
    public float lastY;
    public MagicBrushView(Context context) {
        super(context, null);

        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // The second call replaces the first, leaving a software layer, which is what draws the
        // BlurMaskFilter on blurPaint.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        drawPaint = new Paint();
        drawPath = new Path();


        drawPaint.setAntiAlias(true);
        drawPaint.setDither(true);
        // The first entry of ArgChecks.getColors() is parsed as a color string and used as the
        // default color.
        drawPaint.setColor(Color.parseColor((String) ArgChecks.getColors().get(0)));
        drawPaint.setStyle(Paint.Style.FILL);
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        drawPaint.setStrokeCap(Paint.Cap.ROUND);
        // Field initializers run before this body, so brushSize is already 25 and paintOpacity 255
        // here even though they are declared below.
        drawPaint.setStrokeWidth(brushSize);
        drawPaint.setAlpha(paintOpacity);
        drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

        blurPaint = new Paint();
        blurPaint.setAntiAlias(true);
        blurPaint.setDither(true);
        blurPaint.setStyle(Paint.Style.STROKE);
        blurPaint.setStrokeJoin(Paint.Join.ROUND);
        // OUTER blur draws only the glow outside the stroke's shape; resetPaints later replaces
        // this with a radius of 30.
        blurPaint.setMaskFilter(new BlurMaskFilter(25f, BlurMaskFilter.Blur.OUTER));
        blurPaint.setStrokeCap(Paint.Cap.ROUND);
        blurPaint.setStrokeWidth(brushSize*1.1f);
        blurPaint.setColor(Color.parseColor((String) ArgChecks.getColors().get(0)));
        blurPaint.setAlpha(paintOpacity);
        blurPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

        // onDraw draws stamp bitmaps with eraserPaint, so its alpha applies to every stamp at draw
        // time.
        eraserPaint = new Paint();
        eraserPaint.setStyle(Paint.Style.FILL);
        eraserPaint.setStrokeJoin(Paint.Join.ROUND);
        eraserPaint.setStrokeCap(Paint.Cap.ROUND);
        eraserPaint.setStrokeWidth(brushSize);
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        // Starts hidden; setBrushDrawingMode(true) makes it visible.
        setVisibility(GONE);
    }

    /**
     * Reapplies brushSize and paintOpacity to all three paints, turns drawing on and starts a
     * fresh path; the setters rely on it for their new values to take effect. setAlpha replaces
     * the alpha of each paint's current color.
     */
    public final void resetPaints() {
        brushDrawingMode = true;
        // Replacing drawPath discards any in-progress path; committed strokes already hold their
        // own copies.
        drawPath = new Path();
        drawPaint.setAntiAlias(true);
        drawPaint.setDither(true);
        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        drawPaint.setStrokeCap(Paint.Cap.ROUND);
        drawPaint.setStrokeWidth(brushSize);
        drawPaint.setAlpha(paintOpacity);
        drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

        blurPaint.setAntiAlias(true);
        blurPaint.setDither(true);
        blurPaint.setStyle(Paint.Style.STROKE);
        blurPaint.setStrokeJoin(Paint.Join.ROUND);
        blurPaint.setMaskFilter(new BlurMaskFilter(30f, BlurMaskFilter.Blur.OUTER));
        blurPaint.setStrokeCap(Paint.Cap.ROUND);
        // The glow stroke is 10% wider than the main one, e.g. 27.5 for the default brushSize of
        // 25.
        blurPaint.setStrokeWidth(brushSize*1.1f);
        blurPaint.setAlpha(paintOpacity);
        blurPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));


        eraserPaint.setStyle(Paint.Style.FILL);
        eraserPaint.setStrokeJoin(Paint.Join.ROUND);
        eraserPaint.setStrokeCap(Paint.Cap.ROUND);
        eraserPaint.setAlpha(paintOpacity);
        eraserPaint.setStrokeWidth(brushSize);
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
    }

    /**
     * brushSize is the stroke width in pixels for drawPaint and eraserPaint.
     */
    public float brushSize = 25, eraserSize = 50 ;
    public int paintOpacity = 255;
    public boolean brushDrawingMode;
    public Paint drawPaint, blurPaint, eraserPaint;
    /**
     * Stamp width and height in pixels, 25dp by default; getContext() works here because the View
     * constructor has already run.
     */
    public int magicBrushSize = DisplayUtils.dpToPx(getContext(), 25);
    /**
     * 2 draws a blurred glow with the stroke, 3 places stamps, and any other value draws a plain
     * stroke.
     */
    public int drawMode;
    public Path drawPath;
    public final int magicBrushSpacing = DisplayUtils.dpToPx(getContext(), 3);

    public final Rect clipRect = new Rect();

    /**
     * Full ordered history that onDraw replays from bottom to top; every item pushed here is also
     * listed in one groupUndoStack entry.
     */
    public final Stack<DrawItem> undoStack = new Stack<>();
    /**
     * Each entry lists what one gesture added: one or two strokes, or all stamps of a mode-3
     * gesture, which may be none.
     */
    public final Stack<List<DrawItem>> groupUndoStack = new Stack<>();
    /**
     * Cleared when a new gesture starts.
     */
    public final Stack<List<DrawItem>> redoGroupStack = new Stack<>();

    /**
     * Collects the stamps of the mode-3 gesture in progress.
     */
    public final ArrayList<DrawItem> currentGroup = new ArrayList<>();

    @Override
    public final void onDraw(Canvas c) {
        // All history is replayed on every frame, so the cost grows with its size, and later items
        // draw over earlier ones.
        for (DrawItem d : undoStack) {
            if (d.stamp != null) {
                BrushStamp s = d.stamp;
                // Each stamp is scaled into the rectangle fixed when it was placed.
                clipRect.set(s.left, s.top, s.right, s.bottom);
                c.drawBitmap(d.stamp.bitmap, null, clipRect, eraserPaint);
            } else {
                StrokePath s = d.stroke;
                if (s != null) {
                    c.drawPath(s.path, s.paint);
                }
            }
        }
        // In the live preview the glow is drawn first, so the stroke sits on top of it.
        if(drawMode == 2) {
            c.drawPath(drawPath, blurPaint);
        }
        // The in-progress path is drawn over the history; after ACTION_UP it is an empty Path.
        c.drawPath(drawPath, drawPaint);
    }

    public BrushViewChangeListener brushViewChangeListener;

    public Canvas drawingCanvas;

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Zero sizes are skipped because Bitmap.createBitmap rejects a width or height of zero.
        if (w > 0 && h > 0) {
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            drawingCanvas = new Canvas(bitmap);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event){
        // Returning false lets the touch pass to views underneath.
        if(!brushDrawingMode)
            return false;
        // Coordinates are truncated to whole pixels, which also yields the integer stamp
        // rectangle.
        int touchX = (int) event.getX();
        int touchY = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = touchX;
                lastY = touchY;
                redoGroupStack.clear();
                drawPath.reset();
                drawPath.moveTo(lastX, lastY);
                if(brushViewChangeListener!=null) {
                    // The listener must be a BrushEditor; any other implementation throws
                    // ClassCastException here.
                    EditorStateListener d = ((BrushEditor) brushViewChangeListener).editorStateListener;
                    if(d!=null)
                        d.onDrawingStarted();
                }
                // Mode 3 starts an empty stamp group; the path is reset but never extended in this
                // mode.
                if(drawMode == 3){
                    currentGroup.clear();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(touchX - lastX);
                float dy = Math.abs(touchY - lastY);
                // A move from (100,100) to (103,102) is ignored, since both deltas are under 4;
                // lastX and lastY stay put, so small moves add up. In mode 3 they stay at the down
                // point.
                if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
                    if(drawMode != 3) {
                        // The previous point is the control point and the midpoint is the end,
                        // which smooths corners; last (100,100) and touch (110,104) end the
                        // segment at (105,102).
                        drawPath.quadTo(lastX, lastY, (touchX + lastX) / 2, (touchY + lastY) / 2);
                        lastX = touchX;
                        lastY = touchY;
                    }else{
                        float movedX = Math.abs(touchX - lastTouchX);
                        float movedY = Math.abs(touchY - lastTouchY);
                        // With magicBrushSize 50 and magicBrushSpacing 6 px, a stamp is placed
                        // only once the finger is more than 56 px from the last stamp on either
                        // axis.
                        if (movedX > magicBrushSize + magicBrushSpacing || movedY > magicBrushSize + magicBrushSpacing) {
                            Random r = new Random();
                            int previousId = -1;
                            ArrayList<BrushStamp> stamps = magicBrushAssets.appliedStamps;
                            if(!stamps.isEmpty()) {
                                // The last stamp of an earlier gesture counts as well, since
                                // appliedStamps persists across gestures.
                                previousId = stamps.get(stamps.size()-1).index;
                            }
                            int randomId;
                            // Redraws until the index differs from the previous stamp's.
                            do {
                                randomId = r.nextInt(magicBrushAssets.resourceIds.size());
                            } while (randomId == previousId);
                            // The touch point becomes the stamp's top-left corner, so stamps
                            // extend right of and below the finger.
                            int right = touchX + magicBrushSize;
                            int bottom = touchY + magicBrushSize;
                            // decode the brush bitmaps on first use
                            if (magicBrushAssets.bitmaps == null || magicBrushAssets.bitmaps.isEmpty()) {
                                // Bitmaps are decoded in resourceIds order, so randomId indexes
                                // both lists alike.
                                magicBrushAssets.bitmaps = new ArrayList<>();
                                for (Integer resourceId : magicBrushAssets.resourceIds) {
                                    magicBrushAssets.bitmaps.add(BitmapFactory.decodeResource(
                                            magicBrushAssets.context.getResources(), resourceId.intValue()));
                                }
                            }
                            BrushStamp b = new BrushStamp(
                                    touchX,
                                    touchY,
                                    right,
                                    bottom,
                                    randomId,
                                    magicBrushAssets.bitmaps.get(randomId)
                            );
                            // Each stamp goes into the asset history, the drawing history and the
                            // current group.
                            magicBrushAssets.appliedStamps.add(b);
                            DrawItem i = new DrawItem(b);
                            undoStack.push(i);
                            currentGroup.add(i);
                            lastTouchX = touchX;
                            lastTouchY = touchY;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if(drawMode != 3){
                    // Copies of drawPath and drawPaint are committed, so the later drawPath = new
                    // Path() does not erase the stroke.
                    ArrayList<DrawItem> stroke = new ArrayList<>();
                    DrawItem item = new DrawItem(new StrokePath(drawPath,drawPaint));
                    undoStack.push(item);
                    stroke.add(item);
                    if(drawMode == 2){
                        // Pushed after the main stroke, so replay draws the glow over the stroke,
                        // whereas the live preview draws it underneath.
                        item = new DrawItem(new StrokePath(drawPath, blurPaint));
                        undoStack.push(item);
                        stroke.add(item);
                    }
                    groupUndoStack.push(stroke);
                }else {
                    // group stamps as single undo action
                    groupUndoStack.push(new ArrayList<>(currentGroup));
                    // A copy was pushed because currentGroup is cleared and reused by the next
                    // gesture.
                    currentGroup.clear();
                }
                drawPath = new Path();
                // After the stopped notification, the editor is also handed this view through
                // onViewAdded.
                if(brushViewChangeListener!=null) {
                    EditorStateListener d = ((BrushEditor) brushViewChangeListener).editorStateListener;
                    if(d!=null)
                        d.onDrawingStopped();
                    ((BrushEditor)brushViewChangeListener).onViewAdded(this);
                }
                // Zeroing makes the next mode-3 gesture measure its first stamp's distance from
                // (0,0).
                lastTouchX = lastTouchY = 0;
                break;
        }
        // Every handled event redraws, including ignored small moves.
        invalidate();
        return true;
    }

    /**
     * In mode 2 the color goes to the glow, while the stroke stays white as set by setDrawMode; in
     * any other mode the color is not applied.
     */
    public void setBrushColor(int color) {
        if(drawMode == 1)
            drawPaint.setColor(color);
        else if (drawMode == 2)
            blurPaint.setColor(color);
        // resetPaints then re-imposes paintOpacity on the new color.
        setBrushDrawingMode(true);
    }

    /**
     * Mode 2 gives a white core stroke with a glow in the default color, and other modes restore
     * the default color on drawPaint. resetPaints turns drawing on but does not make the view
     * visible.
     */
    public void setDrawMode(int drawMode) {
        this.drawMode = drawMode;
        if(drawMode == 2){
            drawPaint.setColor(Color.WHITE);
            blurPaint.setColor(Color.parseColor((String) ArgChecks.getColors().get(0)));
            resetPaints();
        }else {
            drawPaint.setColor(Color.parseColor((String) ArgChecks.getColors().get(0)));
            resetPaints();
        }
    }

    /**
     * Turning drawing off only stops touch handling; the view stays visible and keeps its history.
     */
    public void setBrushDrawingMode(boolean brushDrawingMode) {
        this.brushDrawingMode = brushDrawingMode;
        if (brushDrawingMode) {
            this.setVisibility(VISIBLE);
            resetPaints();
        }
    }

    /**
     * Committed strokes keep the alpha they were copied with, but stamps are drawn with the live
     * eraserPaint, so every stamp takes the new opacity.
     */
    public void setPaintOpacity(int paintOpacity) {
        this.paintOpacity = paintOpacity;
        setBrushDrawingMode(true);
    }

    /**
     * In mode 3 the size is read as dp and affects only stamps placed afterwards, without
     * resetting the paints; in other modes it is taken as pixels.
     */
    public void setBrushSize(float size) {
        if(drawMode == 3){
            magicBrushSize = DisplayUtils.dpToPx(getContext(), (int) size);
        }else {
            brushSize = size;
            setBrushDrawingMode(true);
        }
    }

    /**
     * Stores the size for getEraserSize and reapplies the paints.
     */
    public void setBrushEraserSize(float brushEraserSize) {
        this.eraserSize = brushEraserSize;
        setBrushDrawingMode(true);
    }

    /**
     * Sets drawPaint, the same paint the main stroke uses.
     */
    public void setBrushEraserColor(int color) {
        drawPaint.setColor(color);
        setBrushDrawingMode(true);
    }

    /**
     * Returns drawPaint's color, which in mode 2 is white rather than the glow color.
     */
    public int getBrushColor() {
        return drawPaint.getColor();
    }

    public boolean getBrushDrawingMode() {
        return this.brushDrawingMode;
    }

    public float getBrushSize() {
        return brushSize;
    }

    public float getEraserSize() {
        return eraserSize;
    }

    public void setBrushViewChangeListener(BrushViewChangeListener brushViewChangeListener) {
        this.brushViewChangeListener = brushViewChangeListener;
    }

    /**
     * Must be set before a mode-3 move places a stamp, because onTouchEvent reads magicBrushAssets
     * without a null check.
     */
    public void setCurrentMagicBrush(MagicBrushAssets magicBrushAssets) {
        this.magicBrushAssets = magicBrushAssets;
    }
}
