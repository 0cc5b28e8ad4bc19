/*
 * Dismisses the collage dialog, then opens the subscription screen from the collage activity,
 * passing 13337.
 */
package app.listeners;

import android.view.View;

import app.dialogs.ActionDialog;
import app.premium.PremiumManager;

import com.caltetix.photo.editor.activities.CollageMakerActivity;

public final class CollageRateClickListener implements View.OnClickListener {

    public final CollageMakerActivity collageActivity;
    public final ActionDialog dialog;
    public CollageRateClickListener(CollageMakerActivity a, ActionDialog d) {
        this.collageActivity = a;
        this.dialog = d;
    }

    @Override
    public void onClick(View v) {
        // Dismissed before navigating, so the dialog is not left showing over the subscription
        // screen.
        dialog.dismiss();
        CollageMakerActivity a = this.collageActivity;
        PremiumManager.openSubscriptionForResult(a, 13337);
    }
}
