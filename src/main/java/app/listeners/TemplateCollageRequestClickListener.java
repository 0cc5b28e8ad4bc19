/*
 * Dismisses its dialog, then has PremiumManager open the subscription screen from the template
 * collage activity with request code 13337, the same code the other request listeners pass.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.TemplateCollageActivity;

import app.dialogs.ActionDialog;
import app.premium.PremiumManager;

public final class TemplateCollageRequestClickListener implements View.OnClickListener {
    public final TemplateCollageActivity activity;
    public final ActionDialog dialog;

    public TemplateCollageRequestClickListener(TemplateCollageActivity templateCollageActivity, ActionDialog actionDialog) {
        this.activity = templateCollageActivity;
        this.dialog = actionDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        PremiumManager.openSubscriptionForResult(this.activity, 13337);
    }
}
