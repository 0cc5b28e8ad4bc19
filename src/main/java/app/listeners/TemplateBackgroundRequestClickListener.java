/*
 * Closes its dialog first, then asks PremiumManager to open the subscription screen from the
 * template background activity with request code 13337, the same code the preset and collage
 * request listeners pass.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.TemplateBackgroundActivity;

import app.dialogs.ActionDialog;
import app.premium.PremiumManager;

public final class TemplateBackgroundRequestClickListener implements View.OnClickListener {
    public final TemplateBackgroundActivity activity;
    public final ActionDialog dialog;

    public TemplateBackgroundRequestClickListener(TemplateBackgroundActivity templateBackgroundActivity, ActionDialog actionDialog) {
        this.activity = templateBackgroundActivity;
        this.dialog = actionDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        PremiumManager.openSubscriptionForResult(this.activity, 13337);
    }
}
