package app.gallery2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * One photo of a template collage. In a grid the photo fills a polygon cell (the layout's points
 * moved by the screen offset and shrunk by the spacing), optionally through an alpha mask; in a
 * scrapbook it floats freely with a delete handle (top left) and a rotate/scale handle (bottom
 * right). matrix maps the bitmap to the screen.
 */
public class CollageCell {
    public Bitmap bitmap;
    public Bitmap mask;
    public final Matrix matrix = new Matrix();
    public final RectF bounds = new RectF();
    public final Rect hitRect = new Rect();
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint clipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public boolean halfScale;
    public float scaleLimit;
    public int cellWidth;
    public int cellHeight;
    public boolean scrapBook;
    public int index;
    public Bitmap removeIcon;
    public Bitmap scaleIcon;
    public final int baseSize;
    public PointF[] points;
    public final Path path = new Path();
    private int offsetX;
    private int offsetY;
    private float inset;

    public CollageCell(PointF[] points, Bitmap bitmap, int offsetX, int offsetY, Bitmap mask, boolean scrapBook,
                       int index, Bitmap removeIcon, Bitmap scaleIcon, int baseSize) {
        this(points, bitmap, mask, offsetX, offsetY, scrapBook, index, removeIcon, scaleIcon, baseSize);
    }

    public CollageCell(PointF[] points, Bitmap bitmap, Bitmap mask, int offsetX, int offsetY, boolean scrapBook,
                       int index, Bitmap removeIcon, Bitmap scaleIcon, int baseSize) {
        this.mask = mask;
        this.removeIcon = removeIcon;
        this.scaleIcon = scaleIcon;
        this.baseSize = baseSize;
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStrokeWidth(4);
        clipPaint.setColor(Color.BLACK);
        setBitmapOnly(bitmap);
        setPoints(points, offsetX, offsetY, scrapBook, index, baseSize, baseSize);
        if (scrapBook) {
            // A scrapbook photo starts at a third of the frame, centred on its cell.
            float s = baseSize / 3f / Math.max(1, Math.max(cellWidth, cellHeight));
            matrix.reset();
            matrix.postScale(s, s);
            matrix.postTranslate(bounds.centerX() - cellWidth * s / 2f, bounds.centerY() - cellHeight * s / 2f);
        } else {
            transform(1);
        }
    }

    private void setBitmapOnly(Bitmap bitmap) {
        this.bitmap = bitmap;
        cellWidth = bitmap == null ? 1 : Math.max(1, bitmap.getWidth());
        cellHeight = bitmap == null ? 1 : Math.max(1, bitmap.getHeight());
    }

    public void setBitmap(Bitmap bitmap) {
        setBitmapOnly(bitmap);
        updateScaleLimit();
        transform(1);
    }

    public void setPoints(PointF[] points, int offsetX, int offsetY, boolean scrapBook, int index, int width, int height) {
        this.points = points;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.scrapBook = scrapBook;
        this.index = index;
        rebuildPath();
    }

    private void rebuildPath() {
        path.reset();
        if (points == null || points.length == 0) {
            return;
        }
        float cx = 0;
        float cy = 0;
        for (PointF p : points) {
            cx += p.x;
            cy += p.y;
        }
        cx /= points.length;
        cy /= points.length;
        for (int i = 0; i < points.length; i++) {
            PointF p = points[i];
            float x = offsetX + p.x + Math.signum(cx - p.x) * inset;
            float y = offsetY + p.y + Math.signum(cy - p.y) * inset;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        path.computeBounds(bounds, true);
        bounds.roundOut(hitRect);
        updateScaleLimit();
    }

    private void updateScaleLimit() {
        scaleLimit = Math.max(bounds.width() / cellWidth, bounds.height() / cellHeight);
        if (halfScale) {
            scaleLimit /= 2f;
        }
    }

    /** Spacing: the cell shrinks by inset on each side. */
    public void setSize(float inset, int width, int height) {
        this.inset = inset;
        rebuildPath();
    }

    public float getMinSize() {
        return Math.min(bounds.width(), bounds.height());
    }

    public float getScale() {
        float[] v = new float[9];
        matrix.getValues(v);
        return (float) Math.sqrt(v[Matrix.MSCALE_X] * v[Matrix.MSCALE_X] + v[Matrix.MSKEW_Y] * v[Matrix.MSKEW_Y]);
    }

    /** The photo's centre on screen. */
    public float[] getCorners() {
        float[] c = {cellWidth / 2f, cellHeight / 2f};
        matrix.mapPoints(c);
        return c;
    }

    private float[] mappedCorners() {
        float[] pts = {0, 0, cellWidth, 0, cellWidth, cellHeight, 0, cellHeight};
        matrix.mapPoints(pts);
        return pts;
    }

    private boolean near(float x, float y, float px, float py) {
        float r = Math.max(24f, baseSize / 15f);
        return Math.abs(x - px) <= r && Math.abs(y - py) <= r;
    }

    public boolean isDeleteHandle(float x, float y) {
        float[] c = mappedCorners();
        return near(x, y, c[0], c[1]);
    }

    public boolean isRotateHandle(float x, float y) {
        float[] c = mappedCorners();
        return near(x, y, c[4], c[5]);
    }

    public boolean contains(float x, float y) {
        if (scrapBook) {
            Matrix inverse = new Matrix();
            if (!matrix.invert(inverse)) {
                return false;
            }
            float[] p = {x, y};
            inverse.mapPoints(p);
            return p[0] >= 0 && p[1] >= 0 && p[0] <= cellWidth && p[1] <= cellHeight;
        }
        return bounds.contains(x, y);
    }

    public void scale(float sx, float sy) {
        float[] c = getCorners();
        matrix.postScale(sx, sy, c[0], c[1]);
    }

    public void rotate(float degrees) {
        float[] c = getCorners();
        matrix.postRotate(degrees, c[0], c[1]);
    }

    /** Keeps the scale at or above scaleLimit. */
    public void refreshScale() {
        float s = getScale();
        if (s > 0 && s < scaleLimit) {
            float f = scaleLimit / s;
            matrix.postScale(f, f, bounds.centerX(), bounds.centerY());
        }
        refreshMatrix();
    }

    /** Keeps the photo covering the cell (no gap at any edge). */
    public void refreshMatrix() {
        if (scrapBook) {
            return;
        }
        RectF r = new RectF(0, 0, cellWidth, cellHeight);
        matrix.mapRect(r);
        float dx = 0;
        float dy = 0;
        if (r.width() >= bounds.width()) {
            if (r.left > bounds.left) {
                dx = bounds.left - r.left;
            } else if (r.right < bounds.right) {
                dx = bounds.right - r.right;
            }
        } else {
            dx = bounds.centerX() - r.centerX();
        }
        if (r.height() >= bounds.height()) {
            if (r.top > bounds.top) {
                dy = bounds.top - r.top;
            } else if (r.bottom < bounds.bottom) {
                dy = bounds.bottom - r.bottom;
            }
        } else {
            dy = bounds.centerY() - r.centerY();
        }
        matrix.postTranslate(dx, dy);
    }

    /**
     * 0 fit inside, 1 centre crop, 2/3 turn right/left, 4/5 flip, 6/7 turn -/+ 10 degrees,
     * 8/9 zoom in/out, 10-13 move left/right/up/down. Returns 1 at the largest zoom, 2 at the
     * smallest, 3-6 at the left/right/top/bottom limit, else 0.
     */
    public int transform(int type) {
        float cx = bounds.centerX();
        float cy = bounds.centerY();
        RectF r = new RectF(0, 0, cellWidth, cellHeight);
        switch (type) {
            case 0: {
                float s = Math.min(bounds.width() / cellWidth, bounds.height() / cellHeight);
                matrix.reset();
                matrix.postScale(s, s);
                matrix.postTranslate(cx - cellWidth * s / 2f, cy - cellHeight * s / 2f);
                return 0;
            }
            case 1: {
                float s = Math.max(bounds.width() / cellWidth, bounds.height() / cellHeight);
                matrix.reset();
                matrix.postScale(s, s);
                matrix.postTranslate(cx - cellWidth * s / 2f, cy - cellHeight * s / 2f);
                return 0;
            }
            case 2:
                matrix.postRotate(90, cx, cy);
                return 0;
            case 3:
                matrix.postRotate(-90, cx, cy);
                return 0;
            case 4:
                matrix.postScale(-1, 1, cx, cy);
                return 0;
            case 5:
                matrix.postScale(1, -1, cx, cy);
                return 0;
            case 6:
                matrix.postRotate(-10, cx, cy);
                return 0;
            case 7:
                matrix.postRotate(10, cx, cy);
                return 0;
            case 8:
                if (getScale() * 1.1f > scaleLimit * 5f) {
                    return 1;
                }
                matrix.postScale(1.1f, 1.1f, cx, cy);
                return 0;
            case 9:
                if (getScale() / 1.1f < scaleLimit) {
                    return 2;
                }
                matrix.postScale(1 / 1.1f, 1 / 1.1f, cx, cy);
                return 0;
            default:
                break;
        }
        float step = Math.max(4f, bounds.width() / 20f);
        float dx = type == 10 ? -step : type == 11 ? step : 0;
        float dy = type == 12 ? -step : type == 13 ? step : 0;
        matrix.mapRect(r);
        if ((type == 10 && r.right + dx < bounds.right) ) {
            return 3;
        }
        if (type == 11 && r.left + dx > bounds.left) {
            return 4;
        }
        if (type == 12 && r.bottom + dy < bounds.bottom) {
            return 5;
        }
        if (type == 13 && r.top + dy > bounds.top) {
            return 6;
        }
        matrix.postTranslate(dx, dy);
        return 0;
    }

    /** Grid drawing: the photo clipped to the cell (rounded by clipPaint's path effect). */
    public void drawNormal(int saveFlags, Canvas canvas, boolean selected) {
        drawClipped(canvas);
    }

    public void drawWithLayer(int layer, Canvas canvas, boolean selected) {
        drawClipped(canvas);
    }

    private void drawClipped(Canvas canvas) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        int layer = canvas.saveLayer(bounds, null);
        canvas.drawPath(path, clipPaint);
        bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        if (mask != null && !mask.isRecycled()) {
            bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawBitmap(mask, null, bounds, bitmapPaint);
        }
        bitmapPaint.setXfermode(null);
        canvas.restoreToCount(layer);
    }

    /** Scrapbook drawing: the free photo with a border, and its handles when selected. */
    public void drawSelected(Canvas canvas, boolean selected, boolean snapped) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        float[] c = mappedCorners();
        Path frame = new Path();
        frame.moveTo(c[0], c[1]);
        frame.lineTo(c[2], c[3]);
        frame.lineTo(c[4], c[5]);
        frame.lineTo(c[6], c[7]);
        frame.close();
        strokePaint.setColor(snapped ? Color.GREEN : Color.WHITE);
        canvas.drawPath(frame, strokePaint);
        if (selected) {
            if (removeIcon != null) {
                canvas.drawBitmap(removeIcon, c[0] - removeIcon.getWidth() / 2f, c[1] - removeIcon.getHeight() / 2f, null);
            }
            if (scaleIcon != null) {
                canvas.drawBitmap(scaleIcon, c[4] - scaleIcon.getWidth() / 2f, c[5] - scaleIcon.getHeight() / 2f, null);
            }
        }
    }

    /** Drops the photo and mask references (the screen recycles the photos itself). */
    public void release() {
        bitmap = null;
        mask = null;
    }
}
