/*
 * Hands the HSL dialog's preview bitmap to the dialog's callback on click, then closes the dialog.
 */
package app.editor.fragments;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

public final class ApplyBitmapClickListener implements View.OnClickListener {
    public final HslFragment fragment;

    public ApplyBitmapClickListener(HslFragment dialogFragment) {
        this.fragment = dialogFragment;
    }

    @Override
    public final void onClick(View view) {
        // The callback must implement BitmapResultCallback and the preview must hold a
        // BitmapDrawable, or these casts throw.
        BitmapResultCallback bitmapResultCallback = (BitmapResultCallback) this.fragment.callback;
        bitmapResultCallback.onBitmapResult(((BitmapDrawable) this.fragment.previewView.getDrawable()).getBitmap());
        this.fragment.dismiss();
    }
}
