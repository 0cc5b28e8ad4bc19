/*
 * Background loader that produces the source bitmap for the AI processing screen, taking a path or
 * URL as its first string argument. Mode 0 reads a local file path and any other mode reads a URL.
 * Local images are capped at 1280 px on the longer side and turned upright using their EXIF
 * orientation; downloaded images are shrunk so their shorter side is at most 1920 px. Any failure
 * gives null, and in both modes onPostExecute stores the result as the activity's sourceBitmap and
 * calls setupEditor.
 */
package app.listeners;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import app.editor.tools.AppUtils;
import com.caltetix.photo.editor.activities.AiProcessingActivity;
import androidx.exifinterface.media.ExifInterface;
import app.ads3.AdHelper;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

public final class ImageLoaderTask extends AsyncTask {

    public final int mode;
    public final AiProcessingActivity activity;

    public ImageLoaderTask(AiProcessingActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    private final void releasePendingResult() {}

    private final void resetPendingState() {}

    @Override
    public final Object doInBackground(Object[] objects) {
        Object obj;
        switch (mode) {
            case 0:
                String[] strArr = (String[]) objects;
                Context context = activity;
                try {
                    Uri uri = Uri.fromFile(new File(strArr[0]));
                    Bitmap decodeBitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
                    int ScalePictureWidth = decodeBitmap.getWidth();
                    int ScalePictureWidth2 = decodeBitmap.getHeight();
                    // Downscale so that neither side exceeds 1280 px
                    float scale = Math.max(ScalePictureWidth / 1280.0F, ScalePictureWidth2 / 1280.0F);
                    // For example, a 4000×3000 photo gives scale = max(3.125, 2.34) = 3.125 and
                    // becomes 1280×960, while an image already within 1280 px keeps its size.
                    if (scale > 1) {
                        decodeBitmap = Bitmap.createScaledBitmap(decodeBitmap, (int) (ScalePictureWidth / scale), (int) (ScalePictureWidth2 / scale), false);
                    }
                    int rotationDegrees;
                    // The file is opened a second time to read its EXIF data, because a decoded
                    // bitmap carries no orientation; try-with-resources closes the stream.
                    try (InputStream exifStream = context.getContentResolver().openInputStream(uri)) {
                        rotationDegrees = new ExifInterface(exifStream).getRotationDegrees();
                    }
                    Bitmap rotated = AppUtils.rotateBitmap(decodeBitmap, rotationDegrees);
                    // The decoded bitmap is recycled only when rotateBitmap returned a different
                    // object, so the bitmap that is returned is not recycled.
                    if (rotated != decodeBitmap) {
                        decodeBitmap.recycle();
                    }
                    obj = rotated;
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any error, such as an unreadable file, leaves the result null, and
                    // onPostExecute still hands that null to the activity.
                    obj = null;
                }
                return (Bitmap) obj;
            default:
                String pictureUrl = ((String[]) objects)[0];
                try {
                    int width;
                    Bitmap decodeStream;
                    // The connection's stream is closed after decoding; if decodeStream returns
                    // null, getHeight throws and the catch gives a null result.
                    try (InputStream urlStream = new URL(pictureUrl).openConnection().getInputStream()) {
                        decodeStream = BitmapFactory.decodeStream(urlStream);
                    }
                    int height = decodeStream.getHeight();
                    int width2 = decodeStream.getWidth();
                    boolean isWidth = width2 > height;
                    int scalePictureWidth = 1920;
                    int min = Math.min(height, width2);
                    // Shrink so that the shorter side is at most 1920 px
                    if (scalePictureWidth < min) {
                        // The shorter side is used: the height when the image is wider than it is
                        // tall, otherwise the width, so a square uses its width.
                        if (isWidth) {
                            width = height;
                        } else {
                            width = width2;
                        }
                        // For example, a 4000×3000 image has a shorter side of 3000, a factor of
                        // 0.64 and a result of 2560×1920, while a 1920×1080 image is kept because
                        // 1080 does not exceed 1920.
                        float f3 = 1920.0f / ((float) width);
                        decodeStream = AdHelper.scaleBitmap(decodeStream, (int) ((((float) width2) * f3)), (int) ((((float) height) * f3)));
                    }
                    obj = decodeStream;
                } catch (Exception e) {
                    e.printStackTrace();
                    obj = null;
                }
                return (Bitmap) obj;
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        // Both branches do the same thing, so setupEditor is called even when the result is null.
        switch (mode) {
            case 0: {
                Bitmap originalBitmap = (Bitmap) obj;
                AiProcessingActivity activity = this.activity;
                activity.sourceBitmap = originalBitmap;
                activity.setupEditor();
                return;
            }
            default: {
                Bitmap originalBitmap2 = (Bitmap) obj;
                AiProcessingActivity activity = this.activity;
                activity.sourceBitmap = originalBitmap2;
                activity.setupEditor();
                return;
            }
        }
    }

    @Override
    public final void onPreExecute() {
    }
}
