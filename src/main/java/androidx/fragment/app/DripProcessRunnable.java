package androidx.fragment.app;

import android.app.ProgressDialog;
import android.graphics.Bitmap;

import com.caltetix.photo.editor.activities.DripActivity;

/**
 * The drip screen's processing worker (the app's own, which the minifier moved into this package; its
 * caller is DripActivity.processBitmap): builds the shadow copies of the picked bitmap off the main
 * thread, leaves the enlarged one in slot 0 for the dialog's dismiss listener, and closes the dialog on
 * the main thread.
 */
public final class DripProcessRunnable implements Runnable {
    public final DripActivity activity;
    public final Bitmap[] results;
    public final Bitmap bitmap;
    public final int progress;
    public final ProgressDialog dialog;

    public DripProcessRunnable(DripActivity activity, Bitmap[] results, Bitmap bitmap, int progress, ProgressDialog dialog) {
        this.activity = activity;
        this.results = results;
        this.bitmap = bitmap;
        this.progress = progress;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            if (bitmap != null) {
                results[0] = activity.createShadowBitmaps(bitmap, Math.max(1, progress))[1];
            }
        } finally {
            activity.runOnUiThread(dialog::dismiss);
        }
    }
}
