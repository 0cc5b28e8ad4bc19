/*
 * On click, closes the rationale dialog and then opens the subscription screen for a result with
 * request code 13337. The context must be an Activity, or the cast throws ClassCastException.
 */
package app.editor.tools;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.premium.PremiumManager;

public final class PermissionSettingsClickListener implements View.OnClickListener {

    public final PermissionRationaleDialog dialog;
    public final Context context;

    public PermissionSettingsClickListener(PermissionRationaleDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Dismisses the dialog first so it is not left on top of the screen that opens next.
        dialog.dismiss();
        PremiumManager.openSubscriptionForResult((Activity) context, 13337);
    }
}
