/*
 * Closes the mosaic dialog by calling dismiss when the bound view, its cancel button in
 * MosaicFragment, is tapped.
 */
package app.editor.fragments;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener {
    public final MosaicFragment fragment;

    public CloseClickListener(MosaicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dismiss();
    }
}
