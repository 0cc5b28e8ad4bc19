/*
 * Callback given to an ImageGLSurfaceView that, once its GL surface exists, pushes a stored bitmap
 * into a PhotoEditorView's glSurfaceView.
 */
package app.sticker;

import android.graphics.Bitmap;

import com.caltetix.photo.editor.Editor.PhotoEditorView;

public final class BitmapApplier implements org.wysaid.view.ImageGLSurfaceView.OnSurfaceCreatedCallback {
    public final int mode;
    public final PhotoEditorView view;
    public final Bitmap bitmap;

    /**
     * Only holds the view, bitmap and mode; nothing reaches the surface until surfaceCreated runs.
     */
    public BitmapApplier(PhotoEditorView view, Bitmap bitmap, int mode) {
        this.mode = mode;
        this.view = view;
        this.bitmap = bitmap;
    }

    @Override
    public final void surfaceCreated() {
        // Both branches make the same setImageBitmap call with the stored bitmap.
        switch (mode) {
        case 0:
            view.glSurfaceView.setImageBitmap(bitmap);
        break;
        default:
            view.glSurfaceView.setImageBitmap(bitmap);
        break;
        }
    }
}
