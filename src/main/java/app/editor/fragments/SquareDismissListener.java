/*
 * Closes the square dialog without rendering and without touching the editor's image or current
 * tool.
 */
package app.editor.fragments;

import android.view.View;

public final class SquareDismissListener implements View.OnClickListener {
    public final SquareFragment fragment;

    public SquareDismissListener(SquareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dismiss();
    }
}
