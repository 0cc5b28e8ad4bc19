/*
 * Closes its dialog, then shows an ad for the preset screen if PremiumState reports one ready, or
 * a short toast if not.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.caltetix.photo.editor.activities.PresetActivity;

import app.premium.PremiumState;
import app.dialogs.ActionDialog;

public final class PresetAdClickListener implements View.OnClickListener {
    public final PresetActivity activity;
    public final ActionDialog dialog;

    public PresetAdClickListener(PresetActivity presetActivity, ActionDialog actionDialog) {
        this.activity = presetActivity;
        this.dialog = actionDialog;
    }

    @Override
    public final void onClick(View view) {
        // The dialog is dismissed before either branch, so it closes even when no ad can be shown.
        this.dialog.dismiss();
        if (PremiumState.adReady) {
            PremiumState.showAd(this.activity, new MultiCallback(this, 6));
        } else {
            Toast.makeText(this.activity, "Ad not available", Toast.LENGTH_SHORT).show();
        }
    }
}
