/*
 * Loads the images the CGE native library asks for as files on device storage rather than APK
 * assets. Each bitmap is recycled once the library hands it back.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.caltetix.photo.editor.activities.PresetActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.wysaid.nativePort.CGENativeLibrary;

public final class PresetImageLoader implements CGENativeLibrary.LoadImageCallback {
    public final PresetActivity activity;

    public PresetImageLoader(PresetActivity presetActivity) {
        this.activity = presetActivity;
    }

    @Override
    public final Bitmap loadImage(String str, Object obj) {
        try {
            PresetActivity presetActivity = this.activity;
            // Images are read from the "assets" folder in the app's external files directory
            String str2 = new File(presetActivity.getApplicationContext().getExternalFilesDir(null), "assets").getAbsolutePath() + "/" + str;
            try (FileInputStream fileInputStream = new FileInputStream(str2)) {
                return BitmapFactory.decodeStream(fileInputStream);
            }
        } catch (IOException unused) {
            // A missing file raises FileNotFoundException, a kind of IOException, so the loader
            // returns null; try-with-resources closes the stream on both paths.
            return null;
        }
    }

    @Override
    public final void loadImageOK(Bitmap bitmap, Object obj) {
        bitmap.recycle();
    }
}
