/*
 * Supplies images to the CGE native library for a FilterAdapter. loadImage decodes the file the
 * library names from the assets folder inside the app's external files directory, and returns null
 * if opening or reading fails. When the library calls loadImageOK, the bitmap is recycled, so
 * nothing else may keep using it.
 */
package app.adapters;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.wysaid.nativePort.CGENativeLibrary;

public final class AssetImageLoader implements CGENativeLibrary.LoadImageCallback {
    public final FilterAdapter owner;

    public AssetImageLoader(FilterAdapter filterAdapter) {
        this.owner = filterAdapter;
    }

    @Override
    public final Bitmap loadImage(String name, Object arg) {
        try (FileInputStream in = new FileInputStream(new File(this.owner.context.getExternalFilesDir(null), "assets").getAbsolutePath() + "/" + name)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public final void loadImageOK(Bitmap bitmap, Object arg) {
        bitmap.recycle();
    }
}
