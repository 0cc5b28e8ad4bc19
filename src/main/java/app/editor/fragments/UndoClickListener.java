/*
 * Forwards a tap on the undo button to the dialog's MosaicView, which must already be inflated.
 */
package app.editor.fragments;

import android.view.View;

public final class UndoClickListener implements View.OnClickListener {
    public final MosaicFragment fragment;

    public UndoClickListener(MosaicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.mosaicView.undo();
    }
}
