/*
 * Closes the photo editor dialog without exporting. PhotoEditFragment's view teardown then
 * releases its bitmaps, unless a configuration change is under way.
 */
package app.editor.fragments;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final PhotoEditFragment fragment;

    public DismissClickListener(PhotoEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dismiss();
    }
}
