/*
 * Loads a bitmap from a path relative to the activity's private files directory, on whatever
 * thread runs the task, and then posts the outcome to the UI thread. A decoded image is made
 * mutable and handed to a DispatchRunnable. An undecodable or missing file instead posts a
 * CallbackRunnable, which reports null to the BitmapCallback. The type and value ints travel with
 * the task for the callback.
 */
package app.editor.tools;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;


import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;

import app.core.DispatchRunnable;

public final class ImageLoadTask implements Runnable {
    public final String path;
    public final int responseCode;
    public final int type;
    public final Object message;
    public final Object callback;
    public final int value;

    public ImageLoadTask(int type, int value, BitmapCallback bitmapCallback, Activity activity, String path) {
        // This constructor always sets responseCode to 0, so run() always takes the loading
        // branch.
        this.responseCode = 0;
        this.message = activity;
        this.path = path;
        this.callback = bitmapCallback;
        this.value = value;
        this.type = type;
    }

    @Override
    public final void run() {
        switch (this.responseCode) {
            case 0:
                Activity activity = (Activity) this.message;
                try {
                    FileInputStream fis = new FileInputStream(new File(activity.getFilesDir(), this.path));
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // inMutable asks the decoder for an editable bitmap; the check below covers
                    // results that still come back immutable.
                    options.inMutable = true;
                    Bitmap bmp = BitmapFactory.decodeStream(fis, null, options);
                    try {
                        fis.close();
                    } catch (IOException ignored) {
                    }
                    // decodeStream returns null when the bytes are not a decodable image.
                    if (bmp == null) {
                        activity.runOnUiThread(new CallbackRunnable(this, 0));
                    } else {
                        // Replace an immutable result with a mutable copy
                        if (!bmp.isMutable()) {
                            Bitmap copied = bmp.copy(Bitmap.Config.ARGB_8888, true);
                            bmp.recycle();
                            bmp = copied;
                        }
                        DispatchRunnable callback = new DispatchRunnable(this, false, bmp, 14);
                        activity.runOnUiThread(callback);
                    }
                } catch (FileNotFoundException e) {
                    activity.runOnUiThread(new CallbackRunnable(this, 1));
                    e.printStackTrace();
                }
                return;
            default:
                return;
        }
    }
}
