package app.adapters;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.wysaid.nativePort.CGENativeLibrary;

/**
 * Image loader for CGENativeLibrary: decodes the requested file from the
 * "assets" folder in the app's external files directory, and recycles each
 * bitmap once the library reports it as loaded.
 */
public final class AssetImageLoader2 implements CGENativeLibrary.LoadImageCallback {
    public final FilterPresetAdapter owner;

    public AssetImageLoader2(FilterPresetAdapter filterPresetAdapter) {
        this.owner = filterPresetAdapter;
    }

    @Override
    public Bitmap loadImage(String str, Object obj) {
        try {
            // The path is the external files directory, then "assets", then the requested name.
            String str2 = new File(owner.context.getExternalFilesDir(null), "assets").getAbsolutePath() + "/" + str;
            // A missing file raises FileNotFoundException, which is caught, so the result is null.
            // An undecodable file also gives null.
            try (FileInputStream in = new FileInputStream(str2)) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public void loadImageOK(Bitmap bitmap, Object obj) {
        // The bitmap is recycled once the library reports it loaded; nothing may use it after
        // this.
        bitmap.recycle();
    }
}
