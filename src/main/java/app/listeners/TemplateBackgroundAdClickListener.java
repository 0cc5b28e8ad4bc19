/*
 * Dismisses its dialog. It then shows an ad for the template background screen when PremiumState
 * has one ready, or a short "Ad not available" toast if not.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.caltetix.photo.editor.activities.TemplateBackgroundActivity;

import app.premium.PremiumState;
import app.dialogs.ActionDialog;

public final class TemplateBackgroundAdClickListener implements View.OnClickListener {
    public final TemplateBackgroundActivity activity;
    public final ActionDialog dialog;

    public TemplateBackgroundAdClickListener(TemplateBackgroundActivity templateBackgroundActivity, ActionDialog actionDialog) {
        this.activity = templateBackgroundActivity;
        this.dialog = actionDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        if (PremiumState.adReady) {
            // Value 2 goes to ViewCallbacks with this listener; the template collage listener
            // passes 5 to the same class.
            PremiumState.showAd(this.activity, new ViewCallbacks(this, 2));
        } else {
            Toast.makeText(this.activity, "Ad not available", Toast.LENGTH_SHORT).show();
        }
    }
}
