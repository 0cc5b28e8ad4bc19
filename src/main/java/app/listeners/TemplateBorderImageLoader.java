/*
 * Image callback for the native filter library. Each requested name is resolved under the border
 * activity's assets folder and decoded to a bitmap, which is recycled once the library reports it
 * has finished with it.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.caltetix.photo.editor.activities.TemplateBorderActivity;

import java.io.FileInputStream;
import java.io.IOException;

import org.wysaid.nativePort.CGENativeLibrary;

public final class TemplateBorderImageLoader implements CGENativeLibrary.LoadImageCallback {
    public final TemplateBorderActivity activity;

    public TemplateBorderImageLoader(TemplateBorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Bitmap loadImage(String fileName, Object extra) {
        try {
            TemplateBorderActivity host = this.activity;
            StringBuilder builder = new StringBuilder();
            builder.append(host.assetsPath);
            builder.append("/");
            builder.append(fileName);
            try (FileInputStream stream = new FileInputStream(builder.toString())) {
                return BitmapFactory.decodeStream(stream);
            }
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public final void loadImageOK(Bitmap img, Object extra) {
        // After this call the bitmap's pixels are freed, so nothing may draw or read it again.
        img.recycle();
    }
}
