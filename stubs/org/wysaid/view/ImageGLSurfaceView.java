// Stand-in for org.wysaid.view.ImageGLSurfaceView (android-gpuimage-plus, native libCGE; not served here):
// no GL thread: queued events run at once, the image goes through a CGEImageHandler and is drawn on the view's canvas.
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import org.wysaid.nativePort.CGEImageHandler;

public class ImageGLSurfaceView extends GLSurfaceView {
    public enum DisplayMode {
        DISPLAY_SCALE_TO_FILL,
        DISPLAY_ASPECT_FILL,
        DISPLAY_ASPECT_FIT
    }

    public interface OnSurfaceCreatedCallback {
        void surfaceCreated();
    }

    protected CGEImageHandler mImageHandler = new CGEImageHandler();
    private DisplayMode displayMode = DisplayMode.DISPLAY_SCALE_TO_FILL;
    private Bitmap shown;

    public ImageGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public CGEImageHandler getImageHandler() {
        return mImageHandler;
    }

    public void setDisplayMode(DisplayMode mode) {
        displayMode = mode;
        invalidate();
    }

    /** The surface is there at once, so the callback runs now. */
    public void setSurfaceCreatedCallback(OnSurfaceCreatedCallback callback) {
        if (callback != null) callback.surfaceCreated();
    }

    public void setImageBitmap(Bitmap bmp) {
        if (bmp == null) return;
        mImageHandler.initWithBitmap(bmp);
        render();
    }

    public void setFilterWithConfig(String config) {
        mImageHandler.setFilterWithConfig(config);
        render();
    }

    public void setFilterIntensity(float intensity) {
        mImageHandler.setFilterIntensity(intensity);
        render();
    }

    @Override
    public void queueEvent(Runnable r) {
        // Runs the event at once on the calling thread, unlike GLSurfaceView, which queues it to
        // run later on its rendering thread.
        r.run();
    }

    private void render() {
        mImageHandler.processFilters();
        shown = mImageHandler.getResultBitmap();
        invalidate();
    }

    /** The area the image is drawn into: the whole view, or the image's fitted/filled rectangle. */
    public org.wysaid.texUtils.TextureRenderer.Viewport getRenderViewport() {
        Rect dst = drawRect();
        return new org.wysaid.texUtils.TextureRenderer.Viewport(dst.left, dst.top, dst.width(), dst.height());
    }

    private Rect drawRect() {
        int w = getWidth(), h = getHeight();
        Rect dst = new Rect(0, 0, w, h);
        if (shown == null || w == 0 || h == 0) return dst;
        int bw = shown.getWidth(), bh = shown.getHeight();
        if (displayMode != DisplayMode.DISPLAY_SCALE_TO_FILL) {
            float sx = (float) w / bw, sy = (float) h / bh;
            float s = displayMode == DisplayMode.DISPLAY_ASPECT_FIT ? Math.min(sx, sy) : Math.max(sx, sy);
            int dw = Math.round(bw * s), dh = Math.round(bh * s);
            dst.set((w - dw) / 2, (h - dh) / 2, (w - dw) / 2 + dw, (h - dh) / 2 + dh);
        }
        return dst;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (shown == null || getWidth() == 0 || getHeight() == 0) return;
        canvas.drawBitmap(shown, null, drawRect(), null);
    }
}
