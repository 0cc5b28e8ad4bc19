/*
 * Single-method callback through which a finished bitmap is handed back.
 */
package app.editor.fragments;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapReady(Bitmap bitmap);
}
