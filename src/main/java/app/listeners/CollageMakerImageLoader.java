/*
 * Supplies bitmaps to the CGE native library. Each requested name is opened from the collage
 * activity's APK assets and decoded, and each bitmap the library hands back is recycled.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.caltetix.photo.editor.activities.CollageMakerActivity;

import java.io.IOException;
import java.io.InputStream;

import org.wysaid.nativePort.CGENativeLibrary;

public final class CollageMakerImageLoader implements CGENativeLibrary.LoadImageCallback {
    public final CollageMakerActivity activity;

    public CollageMakerImageLoader(CollageMakerActivity collageMakerActivity) {
        this.activity = collageMakerActivity;
    }

    @Override
    public final Bitmap loadImage(String str, Object obj) {
        try (InputStream inputStream = this.activity.getAssets().open(str)) {
            return BitmapFactory.decodeStream(inputStream);
        } catch (IOException unused) {
            return null;
        }
    }

    @Override
    public final void loadImageOK(Bitmap bitmap, Object obj) {
        // Once recycled, the bitmap must not be drawn or read again.
        bitmap.recycle();
    }
}
