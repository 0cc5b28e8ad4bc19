/*
 * Closes the HSL dialog on click without passing any bitmap to its callback.
 */
package app.editor.fragments;

import android.view.View;

public final class EditCancelClickListener implements View.OnClickListener {
    public final HslFragment fragment;

    public EditCancelClickListener(HslFragment dialogFragment) {
        this.fragment = dialogFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.dismiss();
    }
}
