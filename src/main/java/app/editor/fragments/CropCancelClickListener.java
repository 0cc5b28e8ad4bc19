/*
 * Closes the crop dialog on Cancel without delivering or saving anything.
 */
package app.editor.fragments;

import android.view.View;

public final class CropCancelClickListener implements View.OnClickListener {
    public final CropFragment fragment;

    public CropCancelClickListener(CropFragment cropFragment) {
        this.fragment = cropFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.dismiss();
    }
}
