/*
 * Receives a loaded bitmap, or null on failure, plus two caller ints.
 */
package app.editor.tools;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapReady(Bitmap bitmap, int type, int value);
}
