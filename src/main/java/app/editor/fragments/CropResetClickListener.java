/*
 * Resets the crop window without touching the bitmap, so a crop already applied with Apply is
 * kept.
 */
package app.editor.fragments;

import android.view.View;

public final class CropResetClickListener implements View.OnClickListener {
    public final CropFragment fragment;

    public CropResetClickListener(CropFragment cropFragment) {
        this.fragment = cropFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.cropImageView.resetCropRect();
    }
}
