package app.zoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A zoomable image view: the drawable is first fitted to the view (the display type), then a second
 * matrix holds the user's zoom and pan. getImageViewMatrix() is the two together, what is drawn.
 */
public class ZoomImageView extends ImageView {

    public enum DisplayType {
        /** Fit the whole image in the view, scaling up or down. */
        FIT_TO_SCREEN,
        /** Fit only when the image is larger than the view. */
        FIT_IF_BIGGER,
        /** Keep the image's own size. */
        NONE
    }

    protected final Matrix baseMatrix = new Matrix();
    protected final Matrix suppMatrix = new Matrix();
    private final Matrix displayMatrix = new Matrix();
    private final float[] values = new float[9];
    private DisplayType displayType = DisplayType.FIT_TO_SCREEN;
    private float maxScale = 3f;
    private float minScale = 1f;

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setDisplayType(DisplayType type) {
        if (type == null || type == displayType) return;
        displayType = type;
        resetMatrix();
    }

    public DisplayType getDisplayType() {
        return displayType;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        updateDrawable(getDrawable());
    }

    /** Called when the drawable changes: refits it and resets the zoom. */
    public void updateDrawable(Drawable drawable) {
        resetMatrix();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) resetMatrix();
    }

    private void resetMatrix() {
        Drawable drawable = getDrawable();
        baseMatrix.reset();
        suppMatrix.reset();
        if (drawable != null && getWidth() > 0 && getHeight() > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            float w = drawable.getIntrinsicWidth();
            float h = drawable.getIntrinsicHeight();
            float scale = Math.min(getWidth() / w, getHeight() / h);
            if (displayType == DisplayType.NONE || (displayType == DisplayType.FIT_IF_BIGGER && scale > 1f)) {
                scale = 1f;
            }
            baseMatrix.setScale(scale, scale);
            baseMatrix.postTranslate((getWidth() - w * scale) / 2f, (getHeight() - h * scale) / 2f);
            maxScale = Math.max(3f, Math.max(w / getWidth(), h / getHeight()) * 4f);
        }
        setImageMatrix(getImageViewMatrix());
    }

    /** What is drawn: the fit matrix followed by the user's zoom and pan. */
    public Matrix getImageViewMatrix() {
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        return displayMatrix;
    }

    /** The user's zoom (1 is fitted). */
    public float getScale() {
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    public float getMinScale() {
        return minScale;
    }

    public float getMaxScale() {
        return maxScale;
    }

    public PointF getCenter() {
        return new PointF(getWidth() / 2f, getHeight() / 2f);
    }

    /** Zooms to the scale about the point, within the min and max. */
    public void zoomTo(float scale, float centerX, float centerY) {
        float target = Math.max(minScale * 0.5f, Math.min(maxScale, scale));
        float factor = target / getScale();
        suppMatrix.postScale(factor, factor, centerX, centerY);
        center();
        setImageMatrix(getImageViewMatrix());
    }

    /** Moves the image by the distance, keeping it on screen. */
    public void scrollBy(float dx, float dy) {
        suppMatrix.postTranslate(dx, dy);
        center();
        setImageMatrix(getImageViewMatrix());
    }

    /** Zooms to the scale about the point over the duration (ms), one step a frame. */
    public void animateZoom(final float scale, final float centerX, final float centerY, final float durationMs) {
        final long start = SystemClock.uptimeMillis();
        final float from = getScale();
        post(new Runnable() {
            @Override
            public void run() {
                float t = Math.min(1f, (SystemClock.uptimeMillis() - start) / Math.max(1f, durationMs));
                zoomTo(from + (scale - from) * t, centerX, centerY);
                if (t < 1f) postDelayed(this, 16);
            }
        });
    }

    /** Keeps the drawn image centred where it is smaller than the view, and edge-to-edge elsewhere. */
    private void center() {
        Drawable drawable = getDrawable();
        if (drawable == null) return;
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getImageViewMatrix().mapRect(rect);
        float dx = 0;
        float dy = 0;
        if (rect.width() <= getWidth()) dx = (getWidth() - rect.width()) / 2f - rect.left;
        else if (rect.left > 0) dx = -rect.left;
        else if (rect.right < getWidth()) dx = getWidth() - rect.right;
        if (rect.height() <= getHeight()) dy = (getHeight() - rect.height()) / 2f - rect.top;
        else if (rect.top > 0) dy = -rect.top;
        else if (rect.bottom < getHeight()) dy = getHeight() - rect.bottom;
        suppMatrix.postTranslate(dx, dy);
    }
}
