/*
 * Draws photos into the cells of a q4 layout on a fixed-size frame, both on screen (onDraw) and
 * off screen (renderBitmap). The setters store spacing, margin, corner radius, photos or layout
 * and call invalidate so the next draw uses them. drawCollage asks cellPath for each cell's clip
 * path and bounding box, then scales and centres that cell's photo into the box and clips it to
 * the path.
 */
package app.listeners;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;

import q4.BaseFragment;

/**
 * Draws a collage: each photo clipped to one cell (a quad of a q4 layout option) of a fixed-size
 * frame, with an outer margin, spacing between the cells and rounded corners, over a background
 * paint. The photo is centre-cropped into its cell. callback is the screen that owns the photos.
 */
public class CollageRenderer extends View {
    public final Object callback;
    public final int canvasWidth;
    public final int canvasHeight;
    /**
     * Starts empty rather than null so the length check in drawCollage needs no null test;
     * setBitmaps keeps it that way.
     */
    public Bitmap[] bitmaps = new Bitmap[0];
    public BaseFragment layout;
    public float spacing;
    public float margin;
    public float cornerRadius;
    public Paint backgroundPaint;
    public final Paint imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public CollageRenderer(Context context, Object callback, int canvasWidth, int canvasHeight) {
        super(context);
        this.callback = callback;
        // Sizes are at least 1, so the divisions in cellPath and the bitmap in renderBitmap never
        // get a zero size.
        this.canvasWidth = Math.max(1, canvasWidth);
        this.canvasHeight = Math.max(1, canvasHeight);
    }

    public void setBitmaps(Bitmap[] bitmaps) {
        this.bitmaps = bitmaps == null ? new Bitmap[0] : bitmaps;
        invalidate();
    }

    public void setLayout(BaseFragment layout) {
        this.layout = layout;
        invalidate();
    }

    public void applySpacing(int progress) {
        this.spacing = progress;
        invalidate();
    }

    public void applyMargin(int margin, float cornerRadius) {
        this.margin = margin;
        this.cornerRadius = cornerRadius;
        invalidate();
    }

    public void applyCornerRadius(float margin, int cornerRadius) {
        this.margin = margin;
        this.cornerRadius = cornerRadius;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view ignores the parent's measure specs and always asks for the frame size.
        setMeasuredDimension(canvasWidth, canvasHeight);
    }

    /** The cell i as a path in frame pixels, after margin and spacing. */
    public Path cellPath(int i, RectF outBounds) {
        // Needs a non-null layout and i below shapes.size(). The quad's points are in frame
        // pixels, since the scale below maps 0..canvasWidth onto margin..canvasWidth-margin.
        PointF[] quad = layout.shapes.get(i);
        // Example: width 1000 and margin 50 give sx 0.9, so x 0 lands on 50 and x 1000 lands on
        // 950.
        float sx = (canvasWidth - 2 * margin) / canvasWidth;
        float sy = (canvasHeight - 2 * margin) / canvasHeight;
        float cx = 0;
        float cy = 0;
        for (PointF p : quad) {
            cx += p.x;
            cy += p.y;
        }
        cx /= quad.length;
        cy /= quad.length;
        float half = spacing / 2f;
        Path path = new Path();
        float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        PointF[] moved = new PointF[quad.length];
        for (int k = 0; k < quad.length; k++) {
            PointF p = quad[k];
            // Each corner moves half the spacing towards the cell centre, then the frame shrinks
            // by the margin.
            float x = p.x + Math.signum(cx - p.x) * half;
            // signum is 0 when a corner is level with the centre, so that coordinate does not
            // move. Example: spacing 20, corner x 0, centre x 500: x becomes 10, then 50 + 10 ×
            // 0.9 = 59 with the margin above.
            float y = p.y + Math.signum(cy - p.y) * half;
            x = margin + x * sx;
            y = margin + y * sy;
            moved[k] = new PointF(x, y);
            minX = Math.min(minX, x);
            minY = Math.min(minY, y);
            maxX = Math.max(maxX, x);
            maxY = Math.max(maxY, y);
        }
        // drawCollage uses these bounds to scale and place the photo, so they must be set even for
        // a non-rectangular cell.
        outBounds.set(minX, minY, maxX, maxY);
        // Only an axis-aligned cell gets rounded corners, drawn on its bounding box; a slanted
        // quad is drawn as a sharp polygon and cornerRadius has no effect.
        if (isAxisAligned(moved)) {
            path.addRoundRect(outBounds, cornerRadius, cornerRadius, Path.Direction.CW);
        } else {
            path.moveTo(moved[0].x, moved[0].y);
            for (int k = 1; k < moved.length; k++) {
                path.lineTo(moved[k].x, moved[k].y);
            }
            path.close();
        }
        return path;
    }

    /**
     * True when every point shares its x with some other point and its y with some other point, as
     * the four corners of an upright rectangle do. The comparisons use exact float equality.
     */
    private static boolean isAxisAligned(PointF[] q) {
        for (PointF p : q) {
            boolean onX = false;
            boolean onY = false;
            for (PointF o : q) {
                if (o != p && o.x == p.x) {
                    onX = true;
                }
                if (o != p && o.y == p.y) {
                    onY = true;
                }
            }
            if (!onX || !onY) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCollage(canvas);
    }

    public void drawCollage(Canvas canvas) {
        if (backgroundPaint != null) {
            canvas.drawRect(0, 0, canvasWidth, canvasHeight, backgroundPaint);
        }
        // With the background already drawn, a missing layout or an empty photo list leaves just
        // the background.
        if (layout == null || bitmaps.length == 0) {
            return;
        }
        RectF bounds = new RectF();
        Matrix matrix = new Matrix();
        for (int i = 0; i < layout.shapes.size(); i++) {
            // Photos are reused in turn when there are fewer photos than cells. With 3 photos and
            // 5 cells, cells 3 and 4 get photos 0 and 1.
            Bitmap bitmap = bitmaps[i % bitmaps.length];
            if (bitmap == null || bitmap.isRecycled()) {
                continue;
            }
            Path path = cellPath(i, bounds);
            // The larger ratio makes the photo cover the whole cell (centre-crop). Example: a
            // 400×300 cell and an 800×800 photo give max(0.5, 0.375) = 0.5, so the photo is
            // 400×400 and 50 px is cut off at the top and at the bottom.
            float scale = Math.max(bounds.width() / bitmap.getWidth(), bounds.height() / bitmap.getHeight());
            matrix.reset();
            matrix.postScale(scale, scale);
            matrix.postTranslate(bounds.centerX() - bitmap.getWidth() * scale / 2f,
                    bounds.centerY() - bitmap.getHeight() * scale / 2f);
            // save and restore keep each cell's clip from narrowing the clips of the cells drawn
            // after it.
            canvas.save();
            canvas.clipPath(path);
            canvas.drawBitmap(bitmap, matrix, imagePaint);
            canvas.restore();
        }
    }

    /** The collage at frame size, as a new bitmap. */
    public Bitmap renderBitmap() {
        // Draws the same content at frame size, whatever size the view has on screen; the caller
        // owns the returned bitmap.
        Bitmap out = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
        drawCollage(new Canvas(out));
        return out;
    }
}
