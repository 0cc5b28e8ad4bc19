/*
 * With an internet connection, shows primaryView, hides secondaryView and calls refresh on the
 * fragment. Without one, it does the reverse and skips refresh.
 */
package app.editor.fragments;

import android.view.View;

import app.editor.tools.AppUtils;

public final class ToggleClickListener implements View.OnClickListener {
    public final ToggleFragment fragment;

    public ToggleClickListener(ToggleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ToggleFragment fragment = this.fragment;
        if (AppUtils.isInternetConnected(fragment.getContext())) {
            // 0 is View.VISIBLE and 8 is View.GONE.
            fragment.primaryView.setVisibility(0);
            fragment.secondaryView.setVisibility(8);
            fragment.refresh();
        } else {
            fragment.primaryView.setVisibility(8);
            fragment.secondaryView.setVisibility(0);
        }
    }
}
