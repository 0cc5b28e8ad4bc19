package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.TemplateBgActivity;

import app.dialogs.ActionDialog;
import app.premium.PremiumManager;

/**
 * Dialog button handler that closes its dialog and then opens the subscription flow for the
 * template screen with request code 13337.
 */
public final class DialogDismissClickListener4 implements View.OnClickListener {
    public final TemplateBgActivity activity;
    public final ActionDialog dialog;

    public DialogDismissClickListener4(TemplateBgActivity activity, ActionDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        PremiumManager.openSubscriptionForResult(this.activity, 13337);
    }
}
