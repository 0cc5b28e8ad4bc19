/*
 * Supplies bitmaps to the CGE native library's image-load callback for the photo editor. Each
 * bitmap is read from a file under the activity's assetsPath and recycled once the library hands
 * it back.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.caltetix.photo.editor.activities.PhotoEditorActivity;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.wysaid.nativePort.CGENativeLibrary;

public final class PhotoEditorImageLoader implements CGENativeLibrary.LoadImageCallback {

    public final PhotoEditorActivity activity;

    public PhotoEditorImageLoader(PhotoEditorActivity activity) {
        this.activity = activity;
    }

    // Resolves images requested by the native filter engine relative to the editor's assets folder.
    @Override
    public Bitmap loadImage(String path, Object extra) {
        try {
            // The requested path is joined after a single slash, so a path that already starts
            // with "/" produces a double slash.
            String fullPath = activity.assetsPath + "/" + path;
            try (InputStream stream = new FileInputStream(fullPath)) {
                return BitmapFactory.decodeStream(stream);
            }
        } catch (IOException e) {
            // A missing or unreadable file returns null, and decodeStream also returns null for
            // data it cannot decode.
            return null;
        }
    }

    @Override
    public void loadImageOK(Bitmap bitmap, Object extra) {
        // The bitmap is recycled here, so nothing may use it after this callback.
        bitmap.recycle();
    }
}
