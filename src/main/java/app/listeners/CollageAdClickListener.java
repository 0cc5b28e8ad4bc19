/*
 * Closes the collage dialog, then shows a rewarded ad if PremiumState reports one ready, passing
 * an ActionDispatcher with code 21 that wraps this listener as the callback. Otherwise it shows a
 * short "Ad not available" toast.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import app.dialogs.ActionDialog;
import app.dispatch2.ActionDispatcher;
import app.premium.PremiumState;

import com.caltetix.photo.editor.activities.CollageMakerActivity;

public final class CollageAdClickListener implements View.OnClickListener {

    public final CollageMakerActivity activity;
    public final ActionDialog dialog;
    public CollageAdClickListener(CollageMakerActivity activity, ActionDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissed first, so the dialog is gone on both paths.
        dialog.dismiss();
        if (PremiumState.isRewardedReady) {
            PremiumState.showRewarded(activity, new ActionDispatcher(this, 21));
        } else {
            Toast.makeText(activity, "Ad not available", Toast.LENGTH_SHORT).show();
        }
    }
}
