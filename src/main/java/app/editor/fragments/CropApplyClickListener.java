/*
 * Crops the image in place on Apply. The cropped result replaces the view's bitmap, so later crops
 * and rotations start from it.
 */
package app.editor.fragments;

import android.view.View;

public final class CropApplyClickListener implements View.OnClickListener {
    public final CropFragment fragment;

    public CropApplyClickListener(CropFragment cropFragment) {
        this.fragment = cropFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.cropImageView.setImageBitmap(this.fragment.cropImageView.getCroppedImage());
    }
}
