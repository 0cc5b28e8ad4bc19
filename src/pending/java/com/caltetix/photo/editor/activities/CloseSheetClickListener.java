/*
 * Dismisses the given reward-ad dialog when the view it is attached to is clicked, closing the
 * sheet with no other effect.
 */
package com.caltetix.photo.editor.activities;

import android.view.View;

import app.photo.RewardAdDialog;

public final class CloseSheetClickListener implements View.OnClickListener {

    public final RewardAdDialog dialog;

    public CloseSheetClickListener(RewardAdDialog bottomSheetDialog) {
        dialog = bottomSheetDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
