/*
 * Single-method callback that receives the result bitmap when the HSL dialog applies.
 */
package app.editor.fragments;

import android.graphics.Bitmap;

public interface BitmapResultCallback {
    void onBitmapResult(Bitmap bitmap);
}
