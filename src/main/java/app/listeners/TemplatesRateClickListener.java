/*
 * Dismisses the templates dialog, then opens the subscription screen from the templates activity,
 * passing the same 13337 that the collage screen uses.
 */
package app.listeners;

import android.view.View;

import app.dialogs.ActionDialog;
import app.premium.PremiumManager;

import com.caltetix.photo.editor.activities.TemplatesActivity;

public final class TemplatesRateClickListener implements View.OnClickListener {

    public final TemplatesActivity templatesActivity;
    public final ActionDialog dialog;
    public TemplatesRateClickListener(TemplatesActivity t, ActionDialog d) { this.templatesActivity = t; this.dialog = d; }
    public void onClick(View v) {
        // Dismissed first, so the dialog does not stay over the subscription screen.
        dialog.dismiss();
        TemplatesActivity t = this.templatesActivity;
        PremiumManager.openSubscriptionForResult(t, 13337);
    }
}
