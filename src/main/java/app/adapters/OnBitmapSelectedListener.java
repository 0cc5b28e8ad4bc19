/*
 * Callback that BitmapViewHolder calls after a tap with the loaded bitmap and the row position.
 */
package app.adapters;

import android.graphics.Bitmap;

public interface OnBitmapSelectedListener {
    void onBitmapReady(Bitmap bitmap, int position);
}
