/*
 * Click handler that closes the given dialog, clears the activity's paused flag, logs a Generating
 * / Premium_BTN action for the activity's current module, and then opens the premium screen with
 * the value 200.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.caltetix.photo.editor.activities.AiProcessingActivity;

import app.premium.PremiumManager;

public final class AiPremiumClickListener implements View.OnClickListener {

    public final AiProcessingActivity activity;
    public final Dialog dialog;

    public AiPremiumClickListener(AiProcessingActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        this.activity.paused = false;
        this.activity.analytics.logAiToolsAction(this.activity.module, "Generating", "Premium_BTN");
        PremiumManager.openPremium(this.activity, 200);
    }
}
