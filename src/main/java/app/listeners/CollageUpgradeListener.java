/*
 * Closes the collage upgrade dialog, then asks PremiumManager to open the subscription screen for
 * the template collage activity.
 */
package app.listeners;

import android.view.View;

import app.premium.PremiumManager;
import com.caltetix.photo.editor.activities.TemplateCollageActivity;
import app.dialogs.ActionDialog;

public final class CollageUpgradeListener implements View.OnClickListener {
    public final ActionDialog dialog;
    public final TemplateCollageActivity activity;

    public CollageUpgradeListener(TemplateCollageActivity photoActivity, ActionDialog collageDialog) {
        activity = photoActivity;
        dialog = collageDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // The dialog is dismissed first, then the activity is passed on with request code 13337.
        PremiumManager.openSubscriptionForResult(activity, 13337);
    }
}
