/*
 * Turns the crop image by -90 degrees on click. The right button turns it by +90.
 */
package app.editor.fragments;

import android.view.View;

public final class RotateLeftClickListener implements View.OnClickListener {
    public final CropFragment fragment;

    public RotateLeftClickListener(CropFragment cropFragment) {
        this.fragment = cropFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.cropImageView.rotateImage(-90);
    }
}
