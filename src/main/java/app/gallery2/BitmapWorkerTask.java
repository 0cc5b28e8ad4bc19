/*
 * Loads one photo item's thumbnail through BitmapDecoder.decodeThumbnail on a background thread,
 * then sets it on the main thread. The image view is held weakly and receives the bitmap only if
 * it still shows an AsyncDrawable that points back to this task. A cancelled task discards its
 * result.
 */
package app.gallery2;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

import app.media.PhotoItem;

import app.imaging.BitmapDecoder;

public final class BitmapWorkerTask extends AsyncTask<Long, Void, Bitmap> {

    public final WeakReference<ImageView> imageViewReference;
    public final PhotoItem item;
    public long itemId = 0L;


    public BitmapWorkerTask(ImageView imageView, PhotoItem PhotoItem) {
        imageViewReference = new WeakReference<>(imageView);
        item = PhotoItem;
    }


    @Override
    public final Bitmap doInBackground(Long[] params) {
        // Stored so ImageListAdapter.getView can keep a task already loading the same position; it
        // stays 0 until this background step runs.
        itemId = params[0];
        return BitmapDecoder.decodeThumbnail(item.source, item.kind, item.id);
    }


    @Override
    public final void onPostExecute(Bitmap bitmap) {
        ImageView imageView;
        if (isCancelled()) {
            bitmap = null;
        }
        if (bitmap != null && (imageView = imageViewReference.get()) != null) {
            Drawable drawable = imageView.getDrawable();
            BitmapWorkerTask task = null;
            if (drawable instanceof AsyncDrawable) {
                task = ((AsyncDrawable) drawable).taskReference.get();
            }
            // Only the task still bound to the view may set its bitmap.
            if (this == task) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}
