/*
 * Closes its dialog first, then asks PremiumManager to open the subscription screen from the
 * preset activity, passing request code 13337.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.PresetActivity;

import app.dialogs.ActionDialog;
import app.premium.PremiumManager;

public final class PresetRequestClickListener implements View.OnClickListener {
    public final PresetActivity activity;
    public final ActionDialog dialog;

    public PresetRequestClickListener(PresetActivity presetActivity, ActionDialog actionDialog) {
        this.activity = presetActivity;
        this.dialog = actionDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        PremiumManager.openSubscriptionForResult(this.activity, 13337);
    }
}
