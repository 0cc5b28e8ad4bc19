package app.gallery2;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

/**
 * Placeholder drawable that remembers the task loading the real bitmap.
 */
public final class AsyncDrawable extends BitmapDrawable {
    /**
     * The reference is weak so the drawable does not keep the task alive, which means get() may
     * return null.
     */
    public final WeakReference<BitmapWorkerTask> taskReference;

    public AsyncDrawable(Resources res, Bitmap bitmap, BitmapWorkerTask task) {
        super(res, bitmap);
        taskReference = new WeakReference<>(task);
    }
}
