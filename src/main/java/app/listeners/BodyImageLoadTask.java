/*
 * Loads the photo at the body activity's imagePath into the shared static
 * BodyActivity.currentBitmap, or clears temporary tool files and then closes the activity,
 * depending on the mode. In mode 0 the file is decoded as a mutable bitmap, scaled down, turned
 * upright from its EXIF orientation and made mutable, and a separate copy becomes the preview.
 * Saving the original is handed to a BodyImageSaveTask on a new thread. A second BodyImageSaveTask
 * is posted to the root view to build the edit screen on the UI thread. Mode 1 chains into mode 2,
 * which, like any unknown mode, finishes the activity.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;

import androidx.exifinterface.media.ExifInterface;

import app.image.ExifReader;

import com.caltetix.photo.editor.activities.BodyActivity;

import java.io.File;
import java.io.IOException;

public final class BodyImageLoadTask implements Runnable {
    /**
     * Selects what run does: 0 loads the image, 1 deletes tool files and then schedules mode 2,
     * and any other value finishes the activity.
     */
    public final int mode;
    public final BodyActivity activity;

    public BodyImageLoadTask(BodyActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                BodyActivity activity = this.activity;
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inMutable = true;
                try {
                    String absolutePath = new File(activity.imagePath).getAbsolutePath();
                    ExifReader exifReader = new ExifReader(absolutePath);
                    // An IOException from reading the EXIF data ends in the catch below, which
                    // finishes the activity before any decoding.
                    int orientation = exifReader.readOrientation();
                    // Any other orientation, including mirrored ones, is left unrotated.
                    int rotation = 0;
                    if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                        rotation = 180;
                    } else if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                        rotation = 90;
                    } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                        rotation = 270;
                    }
                    Bitmap bitmap = BitmapFactory.decodeFile(activity.imagePath, options);
                    // decodeFile gives null when the file is missing or is not a decodable image,
                    // and the activity is closed rather than left with no bitmap.
                    if (bitmap == null) {
                        activity.finish();
                        return;
                    }
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    // Limit the longer side to 1500 px.
                    if (Math.max(width, height) > 1500.0f) {
                        // Example: a 4000x3000 photo gives ratio 0.375 and becomes 1500x1125. The
                        // int casts truncate, so a side can come out up to one pixel below the
                        // exact product.
                        float ratio = 1500.0f / Math.max(width, height);
                        width = (int) (width * ratio);
                        height = (int) (height * ratio);
                        BodyActivity.currentBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                        // The full-size decode is recycled as soon as the scaled copy exists, so
                        // the two are not held together for longer than needed.
                        bitmap.recycle();
                    } else {
                        BodyActivity.currentBitmap = bitmap;
                    }
                    if (rotation != 0) {
                        Matrix matrix = new Matrix();
                        matrix.postRotate((float) rotation);
                        // width and height equal the current bitmap's size whichever branch ran
                        // above, so the whole image is rotated. For 90 or 270 degrees the result
                        // has its width and height swapped, for example 1500x1125 becomes
                        // 1125x1500.
                        Bitmap rotated = Bitmap.createBitmap(BodyActivity.currentBitmap, 0, 0, width, height, matrix, true);
                        BodyActivity.currentBitmap.recycle();
                        BodyActivity.currentBitmap = rotated;
                    }
                    if (BodyActivity.currentBitmap == null) {
                        activity.finish();
                        return;
                    }
                    // Scaled or rotated bitmaps are not guaranteed to be mutable even though
                    // inMutable was set for the decode, so a mutable ARGB_8888 copy replaces them
                    // when needed.
                    if (!BodyActivity.currentBitmap.isMutable()) {
                        Bitmap mutable = BodyActivity.currentBitmap.copy(Bitmap.Config.ARGB_8888, true);
                        BodyActivity.currentBitmap.recycle();
                        BodyActivity.currentBitmap = mutable;
                    }
                    File file = new File(activity.imagePath);
                    // Only a file whose parent is the app's external Pictures directory is
                    // deleted, and the event is logged only when that deletion succeeds. Files
                    // elsewhere are kept.
                    if (file.getParentFile().equals(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)) && file.delete()) {
                        activity.logScreen("Camera - Tap");
                    }
                    // The preview is an independent copy, so the image view shares no pixels with
                    // currentBitmap, which the save thread compresses at the same time.
                    activity.previewBitmap = BodyActivity.currentBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    // previewBitmap is assigned before either task starts, so the UI task posted
                    // next always finds it set.
                    new Thread(new BodyImageSaveTask(this, 0)).start();
                    activity.rootView.post(new BodyImageSaveTask(this, 1));
                    return;
                } catch (IOException | OutOfMemoryError e) {
                    activity.finish();
                    return;
                }
            }
            case 1: {
                BodyActivity activity = this.activity;
                activity.getClass();
                // index is incremented before use, so the first names tried are tool_1.jpg and
                // tool_1.png. Example: with tool_1.jpg and tool_2.png present and no tool_3 file,
                // both files are deleted and the loop stops at 3.
                int index = 0;
                try {
                    while (true) {
                        index++;
                        if (!activity.deleteFile("tool_" + index + ".jpg")) {
                            // The first N with neither file ends the sweep (deleteFile
                            // answers false rather than throwing, so only this ends the loop).
                            if (!activity.deleteFile("tool_" + index + ".png")) break;
                        }
                    }
                    // Mode 2 falls into the default case, so the activity is finished on the UI
                    // thread once the sweep ends.
                    activity.rootView.post(new BodyImageLoadTask(activity, 2));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    activity.rootView.post(new BodyImageLoadTask(activity, 2));
                    return;
                }
            }
            default: {
                this.activity.finish();
                return;
            }
        }
    }
}
